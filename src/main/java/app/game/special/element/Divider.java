/*
 * Locked divider tile that reads its seed type from the level's seed grid and takes three hits.
 * Each refresh plays a hit sound and an effect, then lowers the hit count, which never goes below
 * 0. It never activates, and ElementPlacer uses a Divider as the owner when placing new tiles.
 */
package app.game.special.element;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.match.board.BoardTile;
import app.game.element.draw.GeneratorElement;
import app.level.hud.LevelBoard;

import app.media.AudioManager;

import java.util.Map;

/**
 * 分裂器
 * 
 */
public class Divider extends BoardTile{
	
	public int hits = 3;
	public ElementType seedType;
	
	public Divider(){}
	
	public Divider(int column, int row, ElementType et, LevelBoard context){
		super(column, row, et, context);
		// The seed grid is indexed row first, then column, at this tile's own cell.
		seedType = ElementType.getElementType(this.context.levelState.levelData.getSeedsData()[row][column]);
	}
	
	@Override
	public void initEffects(){
		renderer = new GeneratorElement(this);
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
		return false;
	}

	@Override
	public void onPrepare() {
		AudioManager.playSound("sound.divider.hit");
	}

	@Override
	public void afterRefresh() {
		// afterRefresh runs before hits is lowered, so 1 here marks the last hit, and a fast endless
		// pulse replaces the effect.
		if(hits == 1){
			addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.05f, 0.95f, 0.1f), Actions.scaleTo(1, 1, 0.1f))));
		}else{
			((GeneratorElement)renderer).explode(hits);
		}
	}
	
	@Override
	public BoardTile cloneTile() {
		BoardTile v = new Divider();
		v.column = column;
		v.row = row;
		v.elementType = elementType;
		v.context = context;
		((Divider)v).seedType = this.seedType;
		((Divider)v).hits = this.hits;
		v.special = special;
		v.cover = cover;
		v.arrow = arrow;
		return v;
	}

	@Override
	public void refresh(Map<String, ?> chainInfo) {
		// refresh plays the hit sound itself rather than through onPrepare, then runs afterRefresh
		// while hits still holds the old value: 3 and 2 show the explode effect, and at 1 the fast
		// pulse starts before hits reaches 0.
		AudioManager.playSound("sound.divider.hit");
		afterRefresh();
		hits--;
		// Further refreshes at 0 are held at 0 instead of going negative.
		if(hits <= 0){
			hits = 0;
		}
	}
}
