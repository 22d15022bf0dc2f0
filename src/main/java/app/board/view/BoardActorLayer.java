/*
 * Holds board tile actors, sized to the level at 86 units per cell, and splits them into back and
 * front groups by lock state.
 */
package app.board.view;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.level.hud.LevelBoard;
import app.match.board.BoardTile;
import app.match.board.LevelState2;

public class BoardActorLayer extends Group {
	public LevelBoard board;

	public Group backLayer;
	public Group frontLayer;

	public LevelState2 levelState;
	public String[][] elementCodes;
	public BoardTile[][] boardActors;

	public BoardActorLayer(LevelBoard board) {
		this.board = board;
		this.levelState = board.levelState;
		// Only the outer row arrays are allocated; every row entry starts null.
		elementCodes = new String[levelState.height][];
		boardActors = new BoardTile[levelState.height][];

		setSize(levelState.width * 86, levelState.height * 86);
		setTransform(false);
	}

	public void addActorToLayer(BoardTile actor) {
		// backLayer and frontLayer are not assigned here, so both must be set before this is
		// called.
		if(actor.isLocked()){
			backLayer.addActor(actor);
		}else{
			frontLayer.addActor(actor);
		}
	}

}
