/*
 * Runs after SweepAnimation's delay: it stores that step's priority in stepCount, then calls
 * resolveStep on the board cast to TurnController.
 */
package app.level.effect;

import app.board.actions.TurnController;

public class  SweepCallback implements Runnable {

	public final SweepAnimation animation;
		
	public SweepCallback(SweepAnimation animation) {
		this.animation = animation;
		
	}

	@Override
	public void run() {
		animation.state.stepCount = animation.priority;
		((TurnController)animation.board).resolveStep();
	}
	
}
