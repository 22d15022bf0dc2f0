/*
 * Marks the wrapped role as no longer talking by clearing its talking flag when run.
 */
package app.build.ui;

public class ClearFlagRunnable implements Runnable {
    public final TalkingRole actor;

    public ClearFlagRunnable(TalkingRole actor) {
        this.actor = actor;
    }

    @Override
    public void run() {
        actor.talking = false;
    }
}
