/*
 * Runs when TargetAimEffect completes: it stamps stepCount with that effect's priority, then
 * resets the turn through the turn controller.
 */
package app.level.effect;

import app.board.actions.TurnController;

public class ResetStageRunnable implements Runnable {
   public final TargetAimEffect owner;

   public ResetStageRunnable(TargetAimEffect effect) {
      this.owner = effect;
   }

   @Override
   public void run() {
      owner.state.stepCount = owner.priority;
      ((TurnController)owner.board).resetTurn();
   }
}
