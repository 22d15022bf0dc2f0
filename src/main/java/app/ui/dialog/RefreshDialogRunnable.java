/*
 * Slides the given booster buy dialog back in when run. BoosterBuyDialog uses it as the close
 * callback of the coin dialog it opens.
 */
package app.ui.dialog;

public class RefreshDialogRunnable implements Runnable {
    public RefreshDialogRunnable(BoosterBuyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.slideIn();
    }

    public final BoosterBuyDialog dialog;
}
