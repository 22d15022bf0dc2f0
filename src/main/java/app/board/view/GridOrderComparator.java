/*
 * Orders UnderObjectActor values by column plus row, ascending; equal sums compare as 0, so a
 * stable sort such as Collections.sort keeps their existing order.
 */
package app.board.view;

import app.match.board.UnderObjectActor;

import java.util.Comparator;

/**
 * 按 column + row 升序排序，位于左下方的排在前面
 */
public class GridOrderComparator implements Comparator {
	public GridOrderComparator(UnderObjectLayer layer) {
	}

	public int compare(Object arg0, Object arg1) {
		UnderObjectActor tile1 = (UnderObjectActor) arg0;
		UnderObjectActor tile2 = (UnderObjectActor) arg1;

		return 	(tile1.column + tile1.row) - (tile2.column + tile2.row);
	}

}
