/*
 * Accepts a devourer's neighbour only when it exists, reports isStuck, has no arrow and is not
 * already in the given list.
 */
package app.level.effect;

import app.match.board.BoardTile;

import java.util.List;

public class FreeTilePredicate implements TileAnimation.TileFilter {
	public FreeTilePredicate(DevourerEatEffect effect) {
	}

	@Override
	public boolean accept(BoardTile t, List<BoardTile> s) {
		return t != null && t.isStuck() && t.arrow == null && !s.contains(t);
	}
}
