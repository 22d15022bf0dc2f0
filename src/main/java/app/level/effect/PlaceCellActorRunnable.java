package app.level.effect;

import app.board.view.SecondaryCoveringLayer;
import app.match.board.BoardTile;
import app.match.board.DCoveringActor;

public class PlaceCellActorRunnable implements Runnable
{
	public final RandomMoveAnimation context;
	public final BoardTile cell;
	public final Runnable onDone;

	public PlaceCellActorRunnable(RandomMoveAnimation a1, BoardTile a2, Runnable a3) {
		context = a1;
		cell = a2;
		onDone = a3;
	}

	@Override
	public void run()
	{
		SecondaryCoveringLayer layer = context.controller.lockLayer;
		DCoveringActor actor = new DCoveringActor(cell.column, cell.row, layer.board);
		// The coverings grid is indexed [row][column]. onDone may be null and runs only after the
		// actor is placed.
		layer.coverings[cell.row][cell.column] = actor;
		layer.addActor(actor);
		if( onDone != null )
		{
			onDone.run();
		}
	}


}
