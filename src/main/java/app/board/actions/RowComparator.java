/*
 * Sorts tiles by ascending row by returning the difference of their rows; the refiller passed to
 * the constructor is not kept.
 */
package app.board.actions;

import app.match.board.BoardTile;

import java.util.Comparator;

/**
 * Orders tiles by ascending row.
 */
public class RowComparator implements Comparator {
    public RowComparator(BoardRefiller refiller) {
        super();
    }

    @Override
    public int compare(Object o1, Object o2) {
        BoardTile element1 = (BoardTile)o1;
        BoardTile element2 = (BoardTile)o2;
        return element1.row - element2.row;
    }
}
