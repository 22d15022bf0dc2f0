/*
 * Accepts a non-null stuck tile that has no second blocker and is not yet in used. Arrow, cover
 * and first blocker are not checked.
 */
package app.level.effect;

import app.match.board.BoardTile;

import java.util.List;

public class NonBlockerFilter implements TileAnimation.TileFilter
{
	public NonBlockerFilter(RandomMoveAnimation owner) {
	}


	@Override
	public boolean accept(BoardTile tile, List<BoardTile> used)
	{
		return tile != null && tile.isStuck() && tile.getSecondBlocker() == null && !used.contains(tile);
	}


}
