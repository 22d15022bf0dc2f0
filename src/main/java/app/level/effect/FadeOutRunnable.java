/*
 * Fades the given tile out over 0.2 seconds and then removes it from the stage; the action
 * argument is not kept.
 */
package app.level.effect;

import app.match.board.BoardTile;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class FadeOutRunnable implements Runnable {
   public final BoardTile target;

   public FadeOutRunnable(BossDoBadAction action, BoardTile tile) {
      this.target = tile;
   }

   @Override
   public void run() {
      this.target.addAction(Actions.sequence(Actions.fadeOut(0.2F), Actions.removeActor()));
   }
}
