/*
 * Abstract base for barrier tiles built on BoardTile; FrozenBarrier and TileGenerator extend it
 * and inherit its frozen and bomb rule.
 */
package app.game.special.element;

import cn.lorrolix.match3.core.enums.ElementType;

import app.match.board.BoardTile;
import app.level.hud.LevelBoard;

/**
 * 降低栏
 * 
 */
public abstract class Barrier extends BoardTile{
	
	public Barrier(){}
	
	public Barrier(int column, int row, ElementType et, LevelBoard context){
		super(column, row, et, context);
	}
	
	public Barrier(ElementType et){
		super(et);
	}
	
	@Override
	public boolean isFrozen() {
		// Frozen and bomb share one rule: true only while arrow, cover and trouble are all null,
		// so any one of them turns both off.
		return arrow == null && cover == null && trouble == null;
	}
	
	@Override
	public boolean isBomb() {
		return arrow == null && cover == null && trouble == null;
	}
	
}
