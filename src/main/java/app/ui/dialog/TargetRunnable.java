package app.ui.dialog;

/**
 * Adapter that calls proceed on the given BuildStep when it runs.
 */
public class TargetRunnable implements Runnable {
    public final BuildStep target;

    public TargetRunnable(BuildStep target) {
        this.target = target;
    }

    @Override
    public void run() {
        this.target.proceed();
    }
}
