/*
 * Sets the owner dialog's idle flag to true when run, for use as a callback.
 */
package app.ui.dialog;

public class MarkReadyRunnable implements Runnable {
    public MarkReadyRunnable(DailyChallengeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.idle = true;
    }

    public final DailyChallengeDialog owner;
}
