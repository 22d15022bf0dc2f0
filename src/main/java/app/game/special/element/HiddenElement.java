/*
 * Tile that draws nothing and never moves, copying only its position, type and context.
 */
package app.game.special.element;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;

import app.match.board.BoardTile;
import app.level.hud.LevelBoard;

/**
 * This tile will be invisible in game.
 * 
 */
public class HiddenElement extends BoardTile{
	
	public HiddenElement(){}
	
	public HiddenElement(int column, int row, ElementType et, LevelBoard context){
		super(column, row, et, context);
	}
	
	@Override
	public boolean isMovable() {
		return false;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha){
	}
	
	@Override
	public BoardTile cloneTile() {
		// The copy gets position, type and context, but no special, cover or arrow.
		BoardTile v = new HiddenElement();
		v.column = column;
		v.row = row;
		v.elementType = elementType;
		v.context = context;
		return v;
	}
}
