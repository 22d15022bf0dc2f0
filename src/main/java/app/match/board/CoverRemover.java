/*
 * Clears the tile's cover once that cover's level has reached zero.
 */
package app.match.board;

import java.util.Map;

public class CoverRemover implements Runnable {

	public final FrozenTile cover;
	public final Map gameState;

	public CoverRemover(FrozenTile cover, Map gameState) {
		this.cover = cover;
		this.gameState = gameState;
	}

	@Override
	public void run() {
		if (cover.level == 0) {
			cover.view.setCover(null);
		}
	}
}
