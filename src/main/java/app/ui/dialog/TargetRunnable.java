package app.ui.dialog;

/**
 * Adapter that calls hideItems on the given DailyChallengeDialog when it runs.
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
