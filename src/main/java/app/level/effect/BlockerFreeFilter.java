package app.level.effect;

import app.match.board.BoardTile;

import java.util.List;

/**
 * Accepts stuck tiles without arrow, cover or blockers that were not picked yet.
 */
public class BlockerFreeFilter implements TileAnimation.TileFilter
{
	/**
	 * The constructor argument is not kept.
	 */
	public BlockerFreeFilter(DynamicBarrierStep a1) {
	}


	@Override
	public boolean accept(BoardTile a1, List<BoardTile> a2)
	{
		// Accepts only non-null stuck tiles with no arrow, cover or either blocker, and not
		// already in the list.
		return a1 != null && a1.isStuck() && a1.arrow == null && a1.cover == null && a1.getFirstBlocker() == null && a1.getSecondBlocker() == null && !a2.contains(a1);
	}

	
}
