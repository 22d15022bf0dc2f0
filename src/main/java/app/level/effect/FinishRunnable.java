/*
 * Completes ActivateTilesEffect by storing its priority as the step count and asking the board,
 * cast to TurnController, to resolve the step.
 */
package app.level.effect;

import app.board.actions.TurnController;

public class FinishRunnable implements Runnable {
	public final ActivateTilesEffect owner;
	public FinishRunnable(ActivateTilesEffect owner) {
		this.owner = owner;
	}
	public void run() {
		owner.state.stepCount = owner.priority;
		((TurnController) owner.board).resolveStep();
	}
}
