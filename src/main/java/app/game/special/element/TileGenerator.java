/*
 * Barrier that can always be swapped. Each refresh plays its crush sound and explode effect, and
 * when autoRemove is set the tile is queued on the board's cleared list.
 */
package app.game.special.element;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Vector2;

import java.util.Map;

import app.match.board.BoardTile;
import app.level.hud.LevelBoard;

import app.util.AnimationUtil;
import app.media.AudioManager;

public class TileGenerator extends Barrier{
	
	public TileGenerator(){}
	
	public TileGenerator(int column, int row, ElementType et, LevelBoard context){
		super(column, row, et, context);
	}
	
	@Override
	public boolean canSwapWith(BoardTile tile) {
		return true;
	}
	
	@Override
	public BoardTile cloneTile() {
		BoardTile v = new TileGenerator();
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
		AudioManager.playSound("sound.tile.generator.crush");
	}
	
	@Override
	public void afterRefresh() {
		Vector2 pos = context.toStagePosition(column, row);
		// The effect is offset 43 on both axes from the cell's stage position, unlike
		// HardBarrier's x-only offset, at full scale on the stage root.
		AnimationUtil.playEffect("game/eleTileGenerator", 1f, null, "explode", pos.x+43, pos.y+43, context.getStage().getRoot(), null);
	}
	
	@Override
	public boolean isPassable() {
		return arrow == null && cover == null 
			&& getFirstBlocker() == null && getSecondBlocker() == null
			&& !isFlashing();
	}

	@Override
	public void refresh(Map<String, ?> chainInfo) {
		onPrepare();
		afterRefresh();
		if(autoRemove){
			// Unlike the devourer and countdown tiles, it is not hidden here; it is added to
			// clearedElements instead.
			board.clearedElements.add(this);
		}
	}
}
