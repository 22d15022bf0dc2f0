/*
 * Runs when a devourer spawn finishes: it stores the devourer effect's priority as the state's
 * step count, then continues the chain with the saved params.
 */
package app.level.effect;

import app.chain.StepChain;

import java.util.Map;

public class CompletionRunnable implements Runnable {
	public final DevourerEatEffect owner;
	public final StepChain callback;
	public final Map params;
	public CompletionRunnable(DevourerEatEffect devourer, StepChain chain, Map map) {
		this.owner = devourer;
		this.callback = chain;
		this.params = map;
	}
	public void run() {
		owner.state.stepCount = owner.priority;
		callback.proceed(params);
	}
}
