/*
 * Clears the combo count and reports a null booster result with true to the controller. The effect
 * does not call the callback itself.
 */
package app.level.effect;

import java.util.Map;

import app.chain.StepChain;
import app.level.hud.LevelBoard;

public class ResetEffect extends TileAnimation {

    public ResetEffect(LevelBoard controller) {
        super(controller);
        priority = 3;
    }

    @Override
    public void execute(final Map<String, Object> params, final StepChain callback) {
        state.comboCount = 0;
        controller.handleBoosterResult(null, true);
    }

}
