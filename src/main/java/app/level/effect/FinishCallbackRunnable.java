/*
 * Runs when a boss turn completes: it records the owning step's priority as the state's stepCount,
 * then resumes the chain with the params captured at construction.
 */
package app.level.effect;

import app.chain.StepChain;

import java.util.Map;

public class FinishCallbackRunnable implements Runnable {
   public final BossDoBadAction owner;
   public final StepChain callback;
   public final Map params;

   public FinishCallbackRunnable(BossDoBadAction action, StepChain chain, Map params) {
      this.owner = action;
      this.callback = chain;
      this.params = params;
   }

   @Override
   public void run() {
      owner.state.stepCount = owner.priority;
      this.callback.proceed(this.params);
   }
}
