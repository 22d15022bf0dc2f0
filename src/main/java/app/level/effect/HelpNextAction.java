/*
 * Advances the tutorial help. It highlights the positions of the next help entry, or, when none is
 * left, finishes the help and drops the container. In every case it then stamps stepCount with its
 * priority and continues the chain.
 */
package app.level.effect;

import cn.lorrolix.match3.help.HelpContainer;

import app.board.actions.HelpPresenter;
import app.chain.StepChain;
import app.level.hud.LevelBoard;

import java.util.Map;

public class HelpNextAction extends TileAnimation {

   public HelpNextAction(LevelBoard win) {
      super(win);
      priority = 1020;
   }

   @Override
   public void execute(Map<String, Object> params, StepChain chain) {
      HelpPresenter handler = (HelpPresenter)this.controller.helpPresenter;
      HelpContainer helpContainer = handler.board.helpContainer;
      if (helpContainer != null) {
         if (helpContainer.hasNext()) {
            handler.highlightPositions(helpContainer.showNext());
         } else {
            helpContainer.finishHelp();
            handler.board.helpContainer = null;
         }
      }

      this.state.stepCount = this.priority;
      chain.proceed(params);
   }
}
