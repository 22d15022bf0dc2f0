/*
 * Level board that installs BadSpawnAction as its touch controller and BadElementAction as its
 * swap handler.
 */
package game.stage.badelement;

import app.level.hud.LevelBoard;
import app.match.board.LevelStageController;

public class BadStage extends LevelBoard {
	public BadStage(LevelStageController gameScreen) {
		super(gameScreen);
	}
	
	@Override
	public void initTouchController() {
		touchController = new BadSpawnAction(this);
	}
	
	@Override
	public void initSwapHandler() {
		swapHandler = new BadElementAction(this);
	}
}
