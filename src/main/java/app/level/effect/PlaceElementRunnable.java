/*
 * Lands one piece thrown by the boss. It writes the piece into the grid at its column and row,
 * sets its local position, adds it to the element layer and sets its z-index to column plus row.
 * Only the runnable whose index is the last in the list runs onDone.
 */
package app.level.effect;

import app.match.board.BoardTile;

import java.util.List;

public class PlaceElementRunnable implements Runnable {
   public final BossDoBadAction owner;
   public final BoardTile element;
   public final float targetX;
   public final float targetY;
   public final int index;
   public final List elements;
   public final Runnable onDone;

   public PlaceElementRunnable(BossDoBadAction action, BoardTile element, float targetX, float targetY, int index, List elements, Runnable onDone) {
      this.owner = action;
      this.element = element;
      this.targetX = targetX;
      this.targetY = targetY;
      this.index = index;
      this.elements = elements;
      this.onDone = onDone;
   }

   @Override
   public void run() {
      this.owner.state.setElement(this.element.column, this.element.row, this.element);
      this.element.setPosition(this.targetX, this.targetY);
      this.owner.controller.elementBoard.addActorToLayer(this.element);
      this.element.setZIndex(this.element.column + this.element.row);
      if (this.index == this.elements.size() - 1 && this.onDone != null) {
         this.onDone.run();
      }
   }
}
