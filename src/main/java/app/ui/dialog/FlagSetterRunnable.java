package app.ui.dialog;

public class FlagSetterRunnable implements Runnable {
    public final BuildStep target;

    public FlagSetterRunnable(BuildStep target) {
        this.target = target;
    }

    @Override
    public void run() {
        // Only marks the step idle and triggers nothing else.
        this.target.idle = true;
    }
}
