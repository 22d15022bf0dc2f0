/*
 * Runs once after the dividers fly: it stamps stepCount with the divider step's priority and asks
 * the turn controller to resolve the step.
 */
package app.level.effect;

import app.board.actions.TurnController;

public class ResetAfterFlyRunnable implements Runnable {
   public final FlyDividerAction owner;

   public ResetAfterFlyRunnable(FlyDividerAction action) {
      this.owner = action;
   }

   @Override
   public void run() {
      owner.state.stepCount = owner.priority;
      ((TurnController)owner.board).resolveStep();
   }
}
