package app.ui.dialog;

/**
 * Refreshes the dialog's HUD items when the coin shop opened from it closes.
 */
public class TargetRunnable implements Runnable {
    public final DailyChallengeDialog target;

    public TargetRunnable(DailyChallengeDialog target) {
        this.target = target;
    }

    @Override
    public void run() {
        this.target.hideItems();
    }
}
