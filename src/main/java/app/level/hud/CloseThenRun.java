/*
 * Runnable that calls refreshVisibility on the LevelBoard, then runs the optional callback if it
 * is not null; it makes no handleBoosterResult call.
 */
package app.level.hud;

public class CloseThenRun implements Runnable {

    public final LevelBoard controller;
    public final Runnable callback;

    public CloseThenRun(LevelBoard levelPanel, Runnable runnable) {
        this.controller = levelPanel;
        this.callback = runnable;
    }

    @Override
    public void run() {
        controller.refreshVisibility();

        if (callback != null) {
            callback.run();
        }
    }
}
