/*
 * Chain step for random elements. Each active2 element fades to 30% alpha over 0.3 s, rolls
 * through ChanceRollTask, then fades back over 0.3 s. After 0.7 s, SweepCallback takes over; with
 * no random elements, the chain proceeds at once.
 */
package app.level.effect;

import app.chain.StepChain;
import app.game.special.element.ChanceRollTask;
import app.game.special.element.RandomElement;
import app.level.hud.LevelBoard;
import app.match.board.BoardTile;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import java.util.ArrayList;
import java.util.Map;

/**
 * Fades active random elements out and in while they roll a new value.
 */
public class SweepAnimation extends TileAnimation {
	public SweepAnimation(LevelBoard controller) {
		super(controller);
		priority = 20;
	}
	@Override
	public void execute(Map<String, Object> params, StepChain chain) {
		ArrayList<BoardTile> list = (ArrayList) state.zoneController.getTilesByClass(RandomElement.class);
		if(list.size()>0) {
			for(BoardTile e : list) {
				RandomElement random = (RandomElement) e;
				// Inactive elements are not faded, but the 0.7 s wait still happens.
				if(random.active2) {
						RunnableAction action = Actions.run(new ChanceRollTask(random));
						random.addAction(Actions.sequence(
								Actions.alpha(0.3f,0.3f,Interpolation.pow2Out),
								action,
								Actions.alpha(1,0.3f,Interpolation.pow2In)));	
				}
			}
			// The 0.7 s delay outlasts the 0.6 s fade, so every roll has run first.
			controller.addAction(Actions.delay(0.7f,Actions.run(new SweepCallback(this))));
		}else {
			chain.proceed(params);
		}
	}
}
