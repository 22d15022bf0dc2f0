/*
 * Sets stepCount before calling resetTurn. The cast requires the step's board to implement
 * TurnController.
 */
package app.level.effect;

import app.board.actions.TurnController;

/**
 * Restores the step counter and resets the turn.
 */
public class BarrierRefreshRunnable implements Runnable
{
	public final DynamicBarrierStep barrier;

	public BarrierRefreshRunnable(DynamicBarrierStep barrier) {
		this.barrier = barrier;
	}


	@Override
	public void run()
	{
		barrier.state.stepCount = barrier.priority;
		((TurnController)barrier.board).resetTurn();
	}

	
}
