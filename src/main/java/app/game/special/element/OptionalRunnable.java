/*
 * Runs the stored callback when one was given and does nothing when it is null.
 */
package app.game.special.element;

public class OptionalRunnable implements Runnable {
   public final Runnable callback;

   public OptionalRunnable(BadElement element, Runnable callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      if (this.callback != null) {
         this.callback.run();
      }

   }
}
