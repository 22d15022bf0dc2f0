/*
 * Copies context.priority into context.state.stepCount and then continues the chain with the
 * stored params. Steps after it therefore see the restored count.
 */
package app.level.effect;

import app.chain.StepChain;

import java.util.Map;

/**
 * Internal callback.
 */
public class ApplyAndNotifyRunnable implements Runnable
{
	public final RandomMoveAnimation context;
	public final StepChain callback;
	public final Map params;

	public ApplyAndNotifyRunnable(RandomMoveAnimation context, StepChain callback, Map params) {
		this.context = context;
		this.callback = callback;
		this.params = params;
	}


	@Override
	public void run()
	{
		context.state.stepCount = context.priority;
		callback.proceed(params);
	}


	
}
