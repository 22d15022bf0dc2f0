/*
 * Seed tile that can always be swapped but never activates. After a refresh it shows the
 * seedExplode label and shrinks away, then grows back to full size.
 */
package app.game.special.element;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.match.board.BoardTile;
import app.game.element.draw.SeedElement;
import app.level.hud.LevelBoard;

import java.util.Map;

/**
 * 种子
 * 
 */
public class Seed extends BoardTile{
	
	public Seed(){}
	
	public Seed(int column, int row, ElementType et, LevelBoard context){
		super(column, row, et, context);
	}
	
	@Override
	public void initEffects(){
		renderer = new SeedElement(this);
	}
	
	@Override
	public boolean canSwapWith(BoardTile tile) {
		return true;
	}
	
	@Override
	public boolean canActivate(Map<String, ?> chainInfo) {
		return false;
	}

	@Override
	public void onPrepare() {
	}

	@Override
	public float getFlyDuration() {
		return 0.2f;
	}
	
	@Override
	public void afterRefresh() {
		showLabel("seedExplode");
		// Shrink to 0 over 0.3 s, hold 0.1 s, then grow back to full over 0.3 s; 0.7 s in total,
		// ending at normal size.
		addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f, Interpolation.pow2In), Actions.delay(0.1f), Actions.scaleTo(1, 1, 0.3f, Interpolation.pow2Out)));
	}
	
	@Override
	public BoardTile cloneTile() {
		BoardTile v = new Seed();
		v.column = column;
		v.row = row;
		v.elementType = elementType;
		v.context = context;
		v.special = special;
		v.cover = cover;
		v.arrow = arrow;
		return v;
	}
}
