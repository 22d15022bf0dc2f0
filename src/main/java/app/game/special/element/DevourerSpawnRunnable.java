/*
 * A deferred step that places a new devourer element at cell (x, y) on the devourer's board. The
 * new element grows from scale 0 to full size in 0.2s and then pulses forever between a 1.1 by 0.9
 * scale and 1.0. The step then removes the given element from its parent and runs the optional
 * callback.
 */
package app.game.special.element;

import app.match.board.BoardTile;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class DevourerSpawnRunnable implements Runnable {
   public final DevourerElement stage;
   public final int x;
   public final int y;
   public final BoardTile element;
   public final Runnable callback;

   public DevourerSpawnRunnable(DevourerElement devourer, int x, int y, BoardTile element, Runnable callback) {
      this.stage = devourer;
      this.x = x;
      this.y = y;
      this.element = element;
      this.callback = callback;
   }

   @Override
   public void run() {
      Actor spawned = this.stage.context.placeElement(this.x, this.y, ElementType.devourer.code);
      // Clearing existing actions and zeroing the scale make the new element start at zero size
      // before it grows.
      spawned.clearActions();
      spawned.setScale(0.0F);
      spawned.addAction(Actions.sequence(Actions.visible(true), Actions.scaleTo(1.0F, 1.0F, 0.2F), Actions.forever(Actions.sequence(Actions.scaleTo(1.1F, 0.9F, 1.0F), Actions.scaleTo(1.0F, 1.0F, 1.0F)))));
      this.element.remove();
      if (this.callback != null) {
         this.callback.run();
      }

   }
}
