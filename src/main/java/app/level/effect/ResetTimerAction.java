/*
 * Resets turn state before continuing the chain. stepCount and columnCount go to 0, minCount to 1
 * and startTime to the current clock, and the bonus, win and loss flags are cleared.
 */
package app.level.effect;

import app.chain.StepChain;
import app.level.hud.LevelBoard;

import java.util.Map;

public class ResetTimerAction extends TileAnimation {

   public ResetTimerAction(LevelBoard win) {
      super(win);
      priority = 1030;
   }

   @Override
   public void execute(Map<String, Object> params, StepChain chain) {
      this.state.stepCount = 0;
      this.state.columnCount = 0;
      this.state.minCount = 1;
      this.state.startTime = System.currentTimeMillis();
      this.state.hasBonus = false;
      this.state.hasWon = false;
      this.state.hasLost = false;
      chain.proceed(params);
   }
}
