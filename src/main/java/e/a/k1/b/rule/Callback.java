package e.a.k1.b.rule;

import app.match.board.TileActor;

/**
 * Receives a {@link TileActor}.
 */
public interface Callback
{
	/**
	 * Single abstract method, so a lambda can implement it.
	 */
	void onEvent(TileActor element);
}
