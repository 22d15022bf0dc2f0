/*
 * Harder variant of the frozen barrier with its own crush sound and explode effect; it keeps the
 * inherited passable rule and always allows swaps.
 */
package app.game.special.element;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Vector2;

import app.match.board.BoardTile;
import app.level.hud.LevelBoard;

import app.util.AnimationUtil;
import app.media.AudioManager;

/**
 * 难缔栏
 * 
 */
public class HardBarrier extends FrozenBarrier{
	
	public HardBarrier(){}
	
	public HardBarrier(int column, int row, ElementType et, LevelBoard context){
		super(column, row, et, context);
	}
	
	@Override
	public boolean canSwapWith(BoardTile tile) {
		return true;
	}
	
	@Override
	public BoardTile cloneTile() {
		BoardTile v = new HardBarrier();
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
	public void onPrepare() {
		AudioManager.playSound("sound.hardbarrier.crush");
	}
	
	@Override
	public void afterRefresh() {
		// The effect is placed from the cell's stage position, offset 43 to the right at 0.9
		// scale, and attached to the stage root rather than to the tile.
		Vector2 pos = context.toStagePosition(column, row);
		AnimationUtil.playEffect("game/eleHardDropableBarrier", 0.9f, null, "explode", pos.x+43, pos.y, context.getStage().getRoot(), null);
	}
}
