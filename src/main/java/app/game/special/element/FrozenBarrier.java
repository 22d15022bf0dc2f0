/*
 * Frozen barrier that can always be swapped, plays a crush sound and shows the frozenExplode
 * label; HardBarrier extends it.
 */
package app.game.special.element;

import cn.lorrolix.match3.core.enums.ElementType;

import app.match.board.BoardTile;
import app.level.hud.LevelBoard;

import app.media.AudioManager;

/**
 * 冰缔栏
 * 
 */
public class FrozenBarrier extends Barrier{
	
	public FrozenBarrier(){}
	
	public FrozenBarrier(int column, int row, ElementType et, LevelBoard context){
		super(column, row, et, context);
	}
	
	@Override
	public boolean canSwapWith(BoardTile tile) {
		return true;
	}
	
	@Override
	public BoardTile cloneTile() {
		BoardTile v = new FrozenBarrier();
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
		AudioManager.playSound("sound.drop.barrier.crush");
	}
	
	@Override
	public void afterRefresh() {
		showLabel("frozenExplode");
	}
	
	@Override
	public boolean isPassable() {
		return arrow == null && cover == null 
			&& getFirstBlocker() == null && getSecondBlocker() == null
			&& !isFlashing();
	}
	
}
