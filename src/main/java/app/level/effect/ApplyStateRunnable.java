package app.level.effect;

import app.chain.StepChain;

import java.util.Map;

/**
 * Completion hook for ApplyStateAction: stamps the step count and sets hasBonus before continuing
 * the chain.
 */
public class ApplyStateRunnable implements Runnable {
   public final ApplyStateAction owner;
   public final StepChain callback;
   public final Map params;

   public ApplyStateRunnable(ApplyStateAction action, StepChain chain, Map params) {
      this.owner = action;
      this.callback = chain;
      this.params = params;
   }

   @Override
   public void run() {
      ApplyStateAction action = this.owner;
      action.state.stepCount = action.priority;
      action.state.hasBonus = true;
      this.callback.proceed(this.params);
   }
}
