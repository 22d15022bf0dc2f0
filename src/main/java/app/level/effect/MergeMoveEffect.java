/*
 * Animates the moves in levelState.gridPoints, which maps each source cell to a MoveFlow
 * destination. After 0.8 seconds, PositionSyncRunnable writes the new positions into the board
 * state. With no moves, the chain proceeds at once.
 */
package app.level.effect;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.chain.StepChain;
import app.level.data.MoveFlow;
import app.level.hud.LevelBoard;

import java.util.Map;
import java.util.Set;

public class MergeMoveEffect extends TileAnimation {

	public MergeMoveEffect(LevelBoard controller) {
		super(controller);
		priority = 80;
	}

	@Override
	public void execute(final Map<String, Object> params, final StepChain callback) {
		final Map<GridPoint2, MoveFlow> map= controller.levelState.gridPoints;
		if (map != null && map.size() > 0) {
			Set<GridPoint2> set = map.keySet();
			for (GridPoint2 point : set) {
				MoveFlow flow = map.get(point);
				Actor actor = state.getElement(point.x, point.y);
				if (actor != null) {
					GridPoint2 p = flow.point;
					// Grid cells are 86 units apart, so destination (2,3) maps to (172,258).
					float x = p.x*86f;
					float y = p.y*86f;
					// A one-step move along a row or column slides into place. Any other move
					// shrinks to nothing, jumps and grows back. Both kinds end 0.5 seconds in.
					boolean isC = point.x==p.x && Math.abs(point.y-p.y)==1;
					boolean isR = point.y==p.y && Math.abs(point.x-p.x)==1;
					if(isC || isR){
						actor.addAction(Actions.delay(0.1f, Actions.moveTo(x, y,0.4f)));
					}else{
						actor.addAction(Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(0f, 0f,0.2f),
								Actions.moveTo(x, y),
								Actions.scaleTo(1f, 1f,0.2f)));
					}
				}
			}
			controller.addAction(Actions.delay(0.8f, Actions.run(new PositionSyncRunnable(this,map))));
		}else{
			callback.proceed(params);
		}
	}
}
