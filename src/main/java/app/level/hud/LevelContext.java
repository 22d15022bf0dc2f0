/*
 * Bundles the level controller, its board and the game from GameHolder for the hud runnables;
 * board is read once here, so a later reassignment of controller.board is not seen.
 */
package app.level.hud;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VGame;

import app.match.board.LevelStageController;
import app.match.board.LevelState2;

public class LevelContext {

    public LevelStageController screen;
    public VGame game;
    public LevelState2 board;

    public LevelContext(LevelStageController levelStageController) {
        this.screen = levelStageController;
        this.board = levelStageController.board;
        this.game = GameHolder.get();
    }
}
