/*
 * Level board variant that installs MoveEffect as its touch controller, so each turn can queue the
 * boss action.
 */
package app.match.board.effect;

import app.match.board.LevelStageController;
import app.level.hud.LevelBoard;

public class EffectLayer extends LevelBoard {

    public EffectLayer(LevelStageController parentStage) {
        super(parentStage);
    }

    @Override
    public void initTouchController() {
        this.touchController = new MoveEffect(this);
    }

}
