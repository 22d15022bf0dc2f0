/*
 * Visual state of a board switch: whether it is open, the open and closed regions and animations,
 * and a timer and flag for playback. SwitchToggleTask flips isOpen and clears animating.
 */
package app.match.board;

import cn.lorrolix.match3.core.enums.SwitchType;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.level.hud.LevelBoard;
import app.media.AnimationCache;
import app.media.UiUtils;

public class SwitchState {
	public boolean isOpen;
	public TextureRegion openRegion;
	public TextureRegion closeRegion;
	public Animation<TextureRegion> openAnimation;
	public Animation<TextureRegion> closeAnimation;
	public float timer=0;//播放时间
	public boolean animating;//是否在播放中
	public BoardTile element;
	public LevelBoard board;
	
	public SwitchState(SwitchType _switchType) {
		// Only SwitchType.open starts open; every other type starts closed.
		if(_switchType==SwitchType.open){
			isOpen=true;
		}else{
			isOpen=false;
		}
		// Both images and both animations load whatever the starting state, so either can be shown
		// after a toggle.
		openRegion = UiUtils.getRegion(SwitchType.open.imageName);
		closeRegion = UiUtils.getRegion(SwitchType.close.imageName);
		openAnimation = AnimationCache.getInstance().getAnimation("switchOpen");
		closeAnimation = AnimationCache.getInstance().getAnimation("switchClose");
		
    }
}
