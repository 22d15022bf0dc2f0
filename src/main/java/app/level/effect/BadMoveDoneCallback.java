/*
 * Continuation for the bad element's move: running it proceeds the saved StepChain with the saved
 * params.
 */
package app.level.effect;

import app.chain.StepChain;

import java.util.Map;

public class BadMoveDoneCallback implements Runnable{
	public final StepChain chain;

	public final Map params;
	
	public BadMoveDoneCallback(final BadTileAnimation animation, StepChain chain, Map params) {
		this.chain = chain;
		this.params = params;
	}

	@Override
	public void run() {
		chain.proceed(params);
	}
}
