/*
 * Chain step that moves one second-layer blocker per pass. It collects visible tiles that have a
 * second blocker but no first blocker, cover or arrow, pairs them with neighbours accepted by
 * NonBlockerFilter, and picks one pair at random. A DCoveringActor flies from the source centre to
 * the target and then hands the target and an ApplyAndNotifyRunnable to PlaceCellActorRunnable.
 * When nothing qualifies, the chain proceeds at once.
 */
package app.level.effect;

import app.chain.StepChain;
import app.level.hud.LevelBoard;
import app.match.board.BoardTile;
import app.match.board.DCoveringActor;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Moves the second-layer blocker of a random tile onto a free neighbouring tile.
 */
public class RandomMoveAnimation extends TileAnimation {
	public RandomMoveAnimation(LevelBoard controller) {
		super(controller);
		priority = 40;
	}

	@Override
	public void execute(Map<String, Object> params, StepChain chain) {
		// swap covered tiles
		List<BoardTile> elements = new ArrayList<BoardTile>();
		BoardTile[][] cells=state.elements;
		// Scans rows lastY to viewHeight-1 and columns lastX to viewWidth-1 of a grid indexed
		// [row][column].
		for (int y = state.lastY; y < state.viewHeight; y++) {
			for (int x = state.lastX; x < state.viewWidth; x++) {
				BoardTile e = cells[y][x];
				if(e!=null && e.getSecondBlocker()!=null 
						&& e.getFirstBlocker()==null&& e.cover == null && e.arrow == null) {
					elements.add(e);
				}
			}
		}
		if(elements.size() > 0) {
			Map<BoardTile, BoardTile> swapMap = pairNeighbors(elements,new NonBlockerFilter(this));
			// select one to move
			if(swapMap.size() > 0) {
				List<BoardTile> list = new ArrayList<BoardTile>(swapMap
						.keySet());
				// Integer MathUtils.random includes both ends, so with three pairs the index is 0,
				// 1 or 2.
				BoardTile firstElement = list.get(MathUtils
						.random(0, list.size() - 1));
				BoardTile toMove = swapMap.get(firstElement);
				// On this path the chain is not proceeded directly; progress is passed on to
				// PlaceCellActorRunnable.
				ApplyAndNotifyRunnable progress = new ApplyAndNotifyRunnable(this, chain, params);
				{
					Actor coverActor = new DCoveringActor(firstElement.column,
							firstElement.row, controller);
					// Both centres are in stage coordinates because the actor is added to the
					// stage, not the board.
					Vector2 from = firstElement.localToStageCoordinates(new Vector2(
							firstElement.getWidth() / 2, firstElement.getHeight() / 2));
					Vector2 to = toMove.localToStageCoordinates(new Vector2(
							toMove.getWidth() / 2,
							toMove.getHeight() / 2));
					coverActor.setPosition(from.x, from.y, Align.center);
					// The copy starts hidden at the source centre. It fades in while moving to the
					// target in 0.3 s, then runs PlaceCellActorRunnable on the target and removes itself.
					coverActor.addAction(Actions.sequence(Actions.alpha(0),
							Actions.parallel(Actions.moveToAligned(to.x, to.y,
									Align.center, 0.3f,
									Interpolation.exp5), Actions.alpha(1, 0.2f, Interpolation.pow3Out)), 
									Actions.run(new PlaceCellActorRunnable(this, toMove, progress)),
									Actions.removeActor()));
					controller.getStage().addActor(coverActor);
				}
			} else {
				chain.proceed(params);
			}
		}else {
			chain.proceed(params);
		}
	}
}
