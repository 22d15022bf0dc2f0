/*
 * Clears the help that is currently shown, if a help container exists, and then always continues
 * the chain with the same params.
 */
package app.level.effect;

import cn.lorrolix.match3.help.HelpContainer;

import app.board.actions.HelpPresenter;
import app.chain.StepChain;
import app.level.hud.LevelBoard;

import java.util.Map;

public class ClearHelpAction extends TileAnimation {

   public ClearHelpAction(LevelBoard board) {
      super(board);
      priority = 1;
   }

   @Override
   public void execute(Map<String, Object> params, StepChain chain) {
      HelpPresenter handler = (HelpPresenter)this.controller.helpPresenter;
      HelpContainer helpContainer = handler.board.helpContainer;
      // A null container means no help is running, so the step just passes through.
      if (helpContainer != null) {
         helpContainer.clearCurrHelp();
      }

      chain.proceed(params);
   }
}
