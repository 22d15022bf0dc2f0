/*
 * Fixed goal tile drawn by GoalElement; it never moves and always reports frozen, bomb and
 * passable.
 */
package app.game.special.element;

import cn.lorrolix.match3.core.enums.ElementType;

import app.match.board.BoardTile;
import app.game.element.draw.GoalElement;
import app.level.hud.LevelBoard;

/**
 * 固定目标
 * 
 */
public class FixedTile extends BoardTile{
	
	public FixedTile(){}
	
	public FixedTile(int column, int row, ElementType et, LevelBoard context){
		super(column, row, et, context);
	}
	
	@Override
	public void initEffects(){
		renderer = new GoalElement(this);
	}
	
	@Override
	public boolean isMovable() {
		return false;
	}
	
	@Override
	public boolean isFrozen() {
		return true;
	}
	
	@Override
	public boolean isBomb() {
		return true;
	}
	
	@Override
	public boolean isPassable() {
		return true;
	}
	
	@Override
	public BoardTile cloneTile() {
		BoardTile v = new FixedTile();
		v.column = column;
		v.row = row;
		v.elementType = elementType;
		return v;
	}
}
