/*
 * Applies finished merge moves to the board data, then records the merge effect's priority and
 * resets the turn on the board as a TurnController.
 */
package app.level.effect;

import com.badlogic.gdx.math.GridPoint2;

import app.board.actions.TurnController;
import app.level.data.MoveFlow;
import app.match.board.BoardTile;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PositionSyncRunnable implements Runnable {
	public final Map moves;
	public final MergeMoveEffect effect;
	public PositionSyncRunnable(MergeMoveEffect effect,Map map) {
		this.effect = effect;
		this.moves = map;
	}
	public void run() {
		// All source tiles are read before any is written, so a swap such as (1,1)->(2,1) with
		// (2,1)->(1,1) does not copy one tile twice.
		Map<GridPoint2,BoardTile> map = new HashMap<GridPoint2,BoardTile>();
		Set<GridPoint2> set1 = moves.keySet();
		for (GridPoint2 point : set1) {
			BoardTile t = effect.state.getElement(point.x, point.y);
			map.put(point, t);
		}
		Set<GridPoint2> set2 = map.keySet();
		for (GridPoint2 point : set2) {
			BoardTile t = map.get(point);
			MoveFlow mt = (MoveFlow) moves.get(point);
			GridPoint2 p = mt.point;
			if(t!=null){
				t.column = p.x;
				t.row = p.y;
			}
			// A null source is still written, which clears the destination cell.
			effect.state.setElement(p.x, p.y,t);
		}
		effect.state.stepCount = effect.priority;
		((TurnController) effect.board).resetTurn(); 
	}
	
}
