/*
 * Restarts the recorded music track, if any, at the stored music volume, then calls eventResume on
 * the current board's helper.
 */
package app.level.hud;

import app.media.AudioManager;

public class ResumeRunnable implements Runnable {

    public final LevelContext context;

    public ResumeRunnable(LevelContext levelContext) {
        this.context = levelContext;
    }

    @Override
    public void run() {
        String currentMusicName = AudioManager.currentMusicName;
        if (currentMusicName != null) {
            AudioManager.playMusicWithVolume(currentMusicName, AudioManager.musicVolume, false);
        }
        context.screen.board.helper.eventResume();
    }
}
