/*
 * Runs when SplitMatchAction completes: it stamps stepCount with that step's priority, then asks
 * the turn controller to resolve the step.
 */
package app.level.effect;

import app.board.actions.TurnController;

public class ResetViewRunnable implements Runnable {
   public final SplitMatchAction owner;

   public ResetViewRunnable(SplitMatchAction action) {
      this.owner = action;
   }

   @Override
   public void run() {
      owner.state.stepCount = owner.priority;
      ((TurnController)owner.board).resolveStep();
   }
}
