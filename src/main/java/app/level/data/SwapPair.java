package app.level.data;

import app.match.board.BoardTile;

import java.util.Objects;

public class SwapPair {
	public BoardTile first;

	public BoardTile second;

	public SwapPair(BoardTile first, BoardTile second) {
		this.first = first;
		this.second = second;
	}
	
	/** Two pairs are equal when they hold the same tiles in either order. */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || SwapPair.class != o.getClass()) return false;
		SwapPair swappedTile = (SwapPair) o;
		// Order does not matter: (a, b) equals (b, a). Both tiles must be non-null, since equals
		// is called on them.
		return (first.equals(swappedTile.first) && second.equals(swappedTile.second)
				|| (first.equals(swappedTile.second) && second.equals(swappedTile.first)));
	}

	/** Order-independent, consistent with equals. */
	public int hashCode() {
		return Objects.hashCode(first) + Objects.hashCode(second);
	}
}
