/*
 * Locked tile whose countdown starts at 3 and drops by one on each refresh, which also updates its
 * dynamic barrier renderer. It can activate and score only once the count is low enough, and it
 * can always be swapped.
 */
package app.game.special.element;

import cn.lorrolix.match3.core.enums.ElementType;

import app.match.board.BoardTile;
import app.game.element.draw.DynamicBarrierElement;
import app.level.hud.LevelBoard;

import java.util.Map;

/**
 * 倒数
 * 
 */
public class CountdownElement extends BoardTile{
	
	public int countdown = 3;
	
	public CountdownElement(){}
	
	public CountdownElement(int column, int row, ElementType et, LevelBoard context){
		super(column, row, et, context);
	}
	
	@Override
	public void initEffects(){
		renderer = new DynamicBarrierElement(this);
	}
	
	@Override
	public int getPoints(Map<String, ?> chainInfo) {
		// Points come from the top panel's target id for this type only when countdown is exactly
		// 1; at 3 or 2, and after it drops below 1, it gives 0.
		if(countdown == 1){
			return context.gameScreen.topPanel.findTargetId(elementType.code);
		}
		return 0;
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
		// Unlike getPoints, this also accepts counts below 1, so after three refreshes (3 to 2 to
		// 1 to 0) it still activates.
		return countdown <= 1;
	}

	@Override
	public void onPrepare() {
	}

	@Override
	public void afterRefresh() {
	}
	
	@Override
	public BoardTile cloneTile() {
		// The countdown is copied, so the copy keeps the current count.
		CountdownElement v = new CountdownElement();
		v.countdown = countdown;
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
		// Decrement first so the idle state shows the new count; renderer must be the
		// DynamicBarrierElement set in initEffects.
		countdown--;
		// autoRemove hides the tile, but the count still drops and the renderer still updates.
		if(autoRemove){
			setVisible(false);
		}
		((DynamicBarrierElement)renderer).setIdleState(countdown);
	}
}
