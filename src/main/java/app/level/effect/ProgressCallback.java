/*
 * Delayed continuation of MagicGridAnimation: it sets comboCount to that step's priority, which
 * its constructor sets to 2, then proceeds the chain with the saved params.
 */
package app.level.effect;

import app.chain.StepChain;

import java.util.Map;

public class ProgressCallback implements Runnable {
	public final MagicGridAnimation animation;
	public final StepChain chain;
	public final Map params;

	public ProgressCallback(MagicGridAnimation magicGridAnimation, StepChain chain, Map params) {
		this.animation = magicGridAnimation;
		this.chain = chain;
		this.params = params;
	}

	@Override
	public void run() {
		animation.state.comboCount = animation.priority;
		chain.proceed(params);
	}
}
