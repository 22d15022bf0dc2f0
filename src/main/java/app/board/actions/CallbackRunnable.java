/*
 * Wraps a Runnable so an animation sequence can run it, doing nothing when the callback is null.
 */
package app.board.actions;

public class CallbackRunnable implements Runnable {
    public final Runnable callback;

    public CallbackRunnable(BlastAnimator blastAnimator, Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.run();
        }
    }
}
