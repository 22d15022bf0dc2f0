/*
 * Runnable that calls refreshVisibility and then handleBoosterResult(null, false) on the
 * LevelBoard before running the optional callback, which is skipped when null.
 */
package app.level.hud;

public class CloseAndRun implements Runnable {

    public final LevelBoard controller;
    public final Runnable callback;

    public CloseAndRun(LevelBoard levelPanel, Runnable runnable) {
        this.controller = levelPanel;
        this.callback = runnable;
    }

    @Override
    public void run() {
        controller.refreshVisibility();
        controller.handleBoosterResult(null, false);

        if (callback != null) {
            callback.run();
        }
    }
}
