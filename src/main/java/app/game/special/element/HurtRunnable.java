/*
 * Runs when a BadElement's phase-2 move ends and sets its "hurt" animation looping on track 0.
 */
package app.game.special.element;

public class HurtRunnable implements Runnable {
   public final BadElement stage;

   public HurtRunnable(BadElement element) {
      this.stage = element;
   }

   @Override
   public void run() {
      this.stage.animationState.setAnimation(0, "hurt", true);
   }
}
