/*
 * Locked devourer tile that needs one or two hits, depending on its type. Each refresh plays its
 * crush sound and explode effect, then spends a hit. Collecting its points marks the level as won.
 */
package app.game.special.element;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.match.board.BoardTile;
import app.level.hud.LevelBoard;

import app.util.AnimationUtil;
import app.media.AudioManager;

import java.util.Map;

/**
 * 吞噬器
 * 
 */
public class DevourerElement extends BoardTile{
	
	public int hitsLeft;
	
	public DevourerElement(){}
	
	public DevourerElement(int column, int row, ElementType et, LevelBoard context){
		super(column, row, et, context);
		// devourer takes 1 hit and devourerTwo takes 2; any other type leaves hitsLeft at 0, which
		// canActivate already accepts.
		if(et == ElementType.devourer){
			hitsLeft = 1;
		}else if(et == ElementType.devourerTwo){
			hitsLeft = 2;
		}
		// Endless squash pulse, 1 second each way, to 1.1 by 0.9 and back to 1.
		addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 0.9f, 1), Actions.scaleTo(1, 1, 1))));
	}
	
	@Override
	public void initEffects(){
		renderer = new app.game.element.draw.DevourerElement(this);
	}
	
	@Override
	public boolean isLocked() {
		return true;
	}
	
	@Override
	public boolean canSwapWith(BoardTile tile) {
		return true;
	}
	
	@Override
	public boolean canActivate(Map<String, ?> chainInfo) {
		// Activates at 1 hit left or fewer, so a devourerTwo becomes active after its first
		// refresh.
		return hitsLeft <= 1;
	}
	
	@Override
	public void onPrepare() {
		AudioManager.playSound("sound.devourer.crush");
	}
	
	@Override
	public void afterRefresh(){
		AnimationUtil.playEffect("game/eleDevourer", "explode", getX()+43, getY(), getParent());
	}
	
	@Override
	public void collectPoints(Map<String, ?> chainInfo) {
		super.collectPoints(chainInfo);
		// hasWon is set on the shared level state after the normal point collection.
		context.levelState.hasWon = true;
	}
	
	@Override
	public BoardTile cloneTile() {
		// The copy keeps position, type, context, overlays and hitsLeft, but the
		// pulse action is not added.
		DevourerElement v = new DevourerElement();
		v.hitsLeft = hitsLeft;
		v.column = column;
		v.row = row;
		v.elementType = elementType;
		v.context = context;
		v.special = special;
		v.cover = cover;
		v.arrow = arrow;
		return v;
	}

	@Override
	public void refresh(Map<String, ?> chainInfo) {
		onPrepare();
		afterRefresh();
		hitsLeft--;
		if(autoRemove){
			setVisible(false);
		}
	}
}
