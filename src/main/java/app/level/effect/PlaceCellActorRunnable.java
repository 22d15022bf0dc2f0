/*
 * Creates a DCoveringActor on the lock layer at the cell's column and row. It stores the actor in
 * coverings[row][column], adds it as a child, and then runs onDone if one was given.
 */
package app.level.effect;

import app.board.view.SecondaryCoveringLayer;
import app.match.board.BoardTile;
import app.match.board.DCoveringActor;

public class PlaceCellActorRunnable implements Runnable
{
	public final RandomMoveAnimation context;
	public final BoardTile cell;
	public final Runnable onDone;

	public PlaceCellActorRunnable(RandomMoveAnimation context, BoardTile cell, Runnable onDone) {
		this.context = context;
		this.cell = cell;
		this.onDone = onDone;
	}

	@Override
	public void run()
	{
		SecondaryCoveringLayer layer = context.controller.lockLayer;
		DCoveringActor actor = new DCoveringActor(cell.column, cell.row, layer.board);
		layer.coverings[cell.row][cell.column] = actor;
		layer.addActor(actor);
		if( onDone != null )
		{
			onDone.run();
		}
	}


}
