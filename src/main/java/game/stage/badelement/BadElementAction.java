/*
 * Finds the first bad tile on the board after each match refresh and sets its phase from three
 * things: how many bad-barrier tiles are falling, whether a bad tile is falling too, and the bad
 * tile's crush step. It also sets a grid target in some cases. refreshMatches fills the shared
 * counters and lists, which findNearestBarrier then reads and changes.
 */
package game.stage.badelement;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;

import app.util.AnimationUtil;
import app.board.actions.MatchClearer;
import app.game.element.draw.AnimatedElement;
import app.game.special.element.BadElement;
import app.level.hud.LevelBoard;
import app.match.board.BoardTile;

import java.util.ArrayList;
import java.util.List;

public class BadElementAction extends MatchClearer {
	public BadElement barrierTarget;
	public int barrierCount;
	public int badBarrierCount;
	public boolean hasBad;
	public List<BoardTile> adjacentBarriers = new ArrayList<BoardTile>();
	public List<BoardTile> allBarriers = new ArrayList<BoardTile>();

	public BadElementAction(LevelBoard screen) {
		super(screen);
	}

	@Override
	public void countMove(boolean tola) {
		super.countMove(tola);
	}
	
	@Override
	public void refreshMatches(boolean changedUI) {
		super.refreshMatches(changedUI);

		// Only the first bad tile found is handled. With none, the target is cleared and every
		// field below keeps its last values.
		List<BoardTile> badList = state
				.zoneController.getTilesByType(ElementType.bad);
		if (badList.size() > 0) {
			barrierTarget = (BadElement) badList.get(0);
		} else {
			barrierTarget = null;
		}

		if (barrierTarget != null) {
			adjacentBarriers.clear();
			hasBad = false;
			barrierCount = 0;
			badBarrierCount = 0;
			allBarriers = state.zoneController.getTilesByType(
					ElementType.badBarrier);
			badBarrierCount = allBarriers.size();
			// Falling barriers go into adjacentBarriers, which findNearestBarrier later removes
			// from the full barrier list.
			for (BoardTile dr : state.fallingElements) {
				if (dr.elementType == ElementType.badBarrier) {
					adjacentBarriers.add(dr);
				}
				if (dr.elementType == ElementType.bad) {
					hasBad = true;
				}
			}
			int fallingCount = adjacentBarriers.size();
			barrierCount = fallingCount;

			// The phase is reset only when changedUI is false, so a UI-driven refresh keeps the
			// old phase unless a branch below sets one.
			if (!changedUI) {
				barrierTarget.phase = 0;
			}
			barrierTarget.gridPosition = null;
			if (fallingCount > 0) {
				if (hasBad) {
					// Example: 2 falling of 5 barriers gives phase 2, aimed at the nearest of the
					// other 3; 5 falling of 5 gives phase 4.
					if(fallingCount < badBarrierCount){
						barrierTarget.phase = 2;
						barrierTarget.gridPosition = findNearestBarrier();
					}else{
						barrierTarget.phase = 4;
					}
				} else {
					if (barrierTarget.crushStep == 0) {
						AnimatedElement animation = barrierTarget.animationState;
						animation.setAnimation(0, "angry", false);
						animation.addAnimation(0, "idle", true, 0);
						barrierTarget.phase = 3;
					} else if (barrierTarget.crushStep == 1 && !changedUI) {
						barrierTarget.phase = 1;
					}
				}
			} else {
				if (hasBad) {
					if (badBarrierCount > 0) {
						barrierTarget.phase = 2;
						barrierTarget.gridPosition = findNearestBarrier();
					} else {
						barrierTarget.phase = 4;
					}
				} else {
					if (barrierTarget.crushStep == 0) {
						barrierTarget.phase = 3;
					} else if (barrierTarget.crushStep == 1 && !changedUI) {
						barrierTarget.phase = 1;
					}
				}
			}
		}
	}

	// 在未被相邻占据的障碍中找距离目标最近的一个
	public final GridPoint2 findNearestBarrier() {
		// Changes allBarriers in place, so after this call it holds only non-falling barriers. On
		// equal distances the earliest tile in the list wins, because the comparison is strict.
		allBarriers.removeAll(adjacentBarriers);
		BoardTile min = allBarriers.get(0);
		float minDistance = Float.MAX_VALUE;
		{
			for (BoardTile fb : allBarriers) {
				float distance = AnimationUtil.distance(fb.column, fb.row,
						barrierTarget.column, barrierTarget.row);
				if (distance < minDistance) {
					minDistance = distance;
					min = fb;
				}
			}
		}
		return new GridPoint2(min.column, min.row);
	}
}
