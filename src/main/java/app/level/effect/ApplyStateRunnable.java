package app.level.effect;

import app.chain.StepChain;

import java.util.Map;

/**
 * Completion hook for ContinuousMatchTipEffect: stamps the step count and sets hasBonus before continuing
 * the chain.
 */
public class ApplyStateRunnable implements Runnable {
   public final ContinuousMatchTipEffect owner;
   public final StepChain callback;
   public final Map params;

   public ApplyStateRunnable(ContinuousMatchTipEffect action, StepChain chain, Map params) {
      this.owner = action;
      this.callback = chain;
      this.params = params;
   }

   @Override
   public void run() {
      owner.state.stepCount = owner.priority;
      owner.state.hasBonus = true;
      this.callback.proceed(this.params);
   }
}
