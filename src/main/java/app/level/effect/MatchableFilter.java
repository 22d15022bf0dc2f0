package app.level.effect;

import app.match.board.BoardTile;

import java.util.List;

/**
 * Accepts stuck tiles without arrow, cover or blockers that are not used yet.
 */
public class MatchableFilter implements TileAnimation.TileFilter {
	public MatchableFilter(SplitMatchAction animation) {
	}

	@Override
	public boolean accept(BoardTile e, List<BoardTile> used) {
		// e may be a missing neighbour, so the null check comes first. The constructor argument is
		// ignored.
		return e != null && e.isStuck() && e.arrow == null && e.cover==null
				&& e.getFirstBlocker() == null && e.getSecondBlocker() == null && !used.contains(e);
	}
}
