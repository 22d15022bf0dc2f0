package e.a.k1.b.rule;

import app.match.board.StepCallback;

/**
 * Receives a {@link StepCallback}.
 */
public interface Callback
{
	/**
	 * Single abstract method, so a lambda can implement it.
	 */
	void onEvent(StepCallback a1);
}
