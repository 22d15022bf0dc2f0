package app.level.effect;

import app.match.board.BoardTile;

import java.util.List;

public class NonBlockerFilter implements TileAnimation.TileFilter
{
	public NonBlockerFilter(RandomMoveAnimation a1) {
	}


	@Override
	public boolean accept(BoardTile a1, List<BoardTile> a2)
	{
		// Looser than BlockerFreeFilter: arrows, covers and a first blocker are allowed.
		return a1 != null && a1.isStuck() && a1.getSecondBlocker() == null && !a2.contains(a1);
	}


}
