package app.ui.dialog;

public class FlagSetterRunnable implements Runnable {
    public final DailyChallengeDialog target;

    public FlagSetterRunnable(DailyChallengeDialog target) {
        this.target = target;
    }

    @Override
    public void run() {
        // Only marks the dialog idle and triggers nothing else.
        this.target.idle = true;
    }
}
