/*
 * Barrier tile bound to one basic color. The constructor maps its barrier type to a color, and
 * getElementType reports that color instead of the barrier type. Swapping is allowed only with a
 * tile of the same color unless a blocker or cover is present.
 */
package app.game.special.element;

import cn.lorrolix.match3.core.enums.ElementType;

import app.match.board.BoardTile;
import app.level.hud.LevelBoard;

import app.media.AudioManager;
import app.text.MessageBuilder;

/**
 * 带有颜色的方块
 * 
 */
public class ColorBarrier extends BoardTile{
	
	public ElementType colorType;
	
	public ColorBarrier(){}
	
	public ColorBarrier(int column, int row, ElementType et, LevelBoard context){
		super(column, row, et, context);
		// Maps barrierA to eleA through barrierF to eleF; any other type leaves colorType null,
		// which getElementType then returns.
		if(elementType == ElementType.barrierA){
			colorType = ElementType.eleA;
		}else if(elementType == ElementType.barrierB){
			colorType = ElementType.eleB;
		}else if(elementType == ElementType.barrierC){
			colorType = ElementType.eleC;
		}else if(elementType == ElementType.barrierD){
			colorType = ElementType.eleD;
		}else if(elementType == ElementType.barrierE){
			colorType = ElementType.eleE;
		}else if(elementType == ElementType.barrierF){
			colorType = ElementType.eleF;
		}
	}
	
	@Override
	public ElementType getElementType() {
		return colorType;
	}
	
	@Override
	public boolean canSwapWith(BoardTile tile) {
		// Any blocker or cover allows the swap outright; otherwise a barrierB tile, whose
		// colorType is eleB, swaps only with a tile whose element type is eleB.
		if(getFirstBlocker() != null || getSecondBlocker() != null
				|| cover != null){
			return true;
		}
		return colorType == tile.getElementType();
	}
	
	@Override
	public BoardTile cloneTile() {
		ColorBarrier v = new ColorBarrier();
		v.column = column;
		v.row = row;
		v.elementType = elementType;
		v.context = context;
		v.colorType = colorType;
		v.special = special;
		v.cover = cover;
		v.arrow = arrow;
		return v;
	}

	@Override
	public void onPrepare() {
		AudioManager.playSound("sound.barrier.crush");
	}
	
	@Override
	public void afterRefresh() {
		// The label key is built from the color code as "barrier", then the code, then "Explode".
		showLabel(MessageBuilder.newBuilder("barrier").append(colorType.code).append("Explode").toString());
	}
}
