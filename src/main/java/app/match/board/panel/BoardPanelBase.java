/*
 * Level board subclass that only passes its stage controller to the base constructor.
 */
package app.match.board.panel;

import app.match.board.LevelStageController;
import app.level.hud.LevelBoard;

public class BoardPanelBase extends LevelBoard {

    public BoardPanelBase(LevelStageController parentStage) {
        super(parentStage);
    }
}
