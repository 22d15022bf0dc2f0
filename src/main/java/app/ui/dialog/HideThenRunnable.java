/*
 * Stops the owner's saving-coin view, then either shows the owner's buy group or plays the view's
 * "out" animation and, once it completes, hides the owner and passes onDone on to hide.
 */
package app.ui.dialog;

import app.hud.item.CompleteListener;
import app.hud.item.SavingBag;

public class HideThenRunnable implements Runnable {
    public final SavingCoinSuccessDialog owner;
    public final boolean animate;
    public final Runnable onDone;

    public HideThenRunnable(SavingCoinSuccessDialog owner, boolean animate, Runnable onDone) {
        this.owner = owner;
        this.animate = animate;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        owner.savingCoinView.stop();

        // When animate is true the owner stays open with only buyGroup shown, and onDone is not
        // used on this path.
        if (animate) {
            owner.ui.buyGroup.setVisible(true);
            return;
        }

        SavingBag bag = owner.savingCoinView;
        Runnable hideOwner = new Runnable() {
            @Override
            public void run() {
                owner.hide(onDone);
            }
        };
        // Hide the owner once the "out" animation completes
        bag.content.toggleActor.animationState.setAnimation(0, "out", false).setListener(new CompleteListener(bag, hideOwner));
    }
}
