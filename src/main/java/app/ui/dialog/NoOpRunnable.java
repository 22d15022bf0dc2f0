/*
 * Does nothing when run and keeps no reference to the dialog given to its constructor.
 */
package app.ui.dialog;

public class NoOpRunnable implements Runnable {
    public NoOpRunnable(DailyChallengeDialog dialog) {
    }

    @Override
    public void run() {
    }
}
