/*
 * Builds a non-touchable group the size of the board, 86 units per cell, and creates one
 * DCoveringActor for each cell whose entry in the second covering data is non-null, storing it in
 * coverings[y][x] and adding it as a child.
 */
package app.board.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.match.board.DCoveringActor;
import app.match.board.LevelState2;
import app.level.hud.LevelBoard;

/**
 * 表层
 *
 */
public class SecondaryCoveringLayer extends Group {
	public LevelBoard board;
	public LevelState2 levelState;
	public DCoveringActor[][] coverings;

	public SecondaryCoveringLayer(LevelBoard board){
		this.board=board;
		this.levelState=board.levelState;

		setSize(levelState.width * 86f, levelState.height * 86f);
		setTransform(false);
		setTouchable(Touchable.disabled);
		
		String[][] coveringsData =this.levelState.levelData.getdCoveringsData();

		int width=levelState.width;
		int height=levelState.height;

		// With no such data the coverings array stays null and no actors are added; otherwise each
		// row has width slots and empty cells stay null.
		if(coveringsData != null) {
			coverings = new DCoveringActor[height][];
			for(int y=0; y < height; y++) {
				DCoveringActor[] row = coverings[y] = new DCoveringActor[width];
				String[] yRow = coveringsData[y];
				for(int x=0; x < yRow.length; x++) {
					DCoveringActor coveringActor = null;
					if(yRow[x] != null) {
						coveringActor = new DCoveringActor(x, y, this.board);
					}					
					if(coveringActor != null) {
						row[x] = coveringActor;
						addActor(coveringActor);
					}
				}
			}
		}

	}
}
