/*
 * Builds a level board with an under-object map layer placed between the blocker and center-piece
 * layers, and keeps, per label, the pieces MapFindAction has collected. A visibility refresh hides
 * any map piece whose cell lies outside the current view window, and showBoard reveals them all.
 */
package game.stage.mapfind;

import app.board.view.UnderObjectLayer;
import app.level.hud.LevelBoard;
import app.match.board.LevelStageController;
import app.match.board.UnderObjectActor;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapFindStage extends LevelBoard {
	public UnderObjectLayer board;
	public Map<String, List<UnderObjectActor>> collectedByType = new HashMap<String, List<UnderObjectActor>>();
	
	public MapFindStage(LevelStageController gameScreen) {
		super(gameScreen);
	}


	@Override
	public void refreshVisibility() {
		super.refreshVisibility();
		
		// 刷新地图
		UnderObjectLayer board = this.board;
		// The loops go row by row and pass the column first to getGround; cells with no ground are
		// left alone.
		for (int i = 0; i < board.data.height; i++) {
			for (int j = 0; j < board.data.width; j++) {
				UnderObjectActor ground = board.data.getGround(j, i);
				if (ground != null) {
					int column = ground.column;
					// A piece is shown only when lastX <= column < viewWidth and lastY <= row <
					// viewHeight.
					if (column < board.data.lastX || column >= board.data.viewWidth) {
						ground.setVisible(false);
						continue;
					}
					int row = ground.row;
					if (row < board.data.lastY || row >= board.data.viewHeight) {
						ground.setVisible(false);
						continue;
					}
					ground.setVisible(true);
				}
			}
		}
	}
	
	@Override
	public void initUI() {
		initScrollPane();
		initTileLayer();
		initBlockerLayer();
		
		this.board = new UnderObjectLayer(this);
		board.setPosition(boardGroup.getWidth() / 2 - board.getWidth() / 2, boardGroup.getHeight() / 2 - board.getHeight() / 2);
		boardGroup.addActor(board);
		
		// The level state shares the layer's array, so clearing a cell in state.grounds, as
		// MapFindAction does, clears it here too.
		levelState.grounds = board.underObjects;
		

		initCenterPiece();
		initElementLayer();
		initLockLayer();
		initMagicLayer();
		initElements();
		
		centerBoard();
	}
	
	@Override
	public void showBoard() {
		super.showBoard();
		
		for (int i = 0; i < board.data.height; i++) {
			for (int j = 0; j < board.data.width; j++) {
				Actor ground = board.data.getGround(j, i);
				if (ground != null) {
					ground.setVisible(true);
				}
			}
		}
	}

	@Override
	public void initTouchController() {
		touchController = new MapFindAction(this);
	}
}
