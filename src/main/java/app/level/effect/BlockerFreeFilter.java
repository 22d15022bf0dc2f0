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
	public BlockerFreeFilter(DynamicBarrierStep owner) {
	}


	@Override
	public boolean accept(BoardTile tile, List<BoardTile> used)
	{
		// Accepts only non-null stuck tiles with no arrow, cover or either blocker, and not
		// already in the list.
		return tile != null && tile.isStuck() && tile.arrow == null && tile.cover == null && tile.getFirstBlocker() == null && tile.getSecondBlocker() == null && !used.contains(tile);
	}

	
}
