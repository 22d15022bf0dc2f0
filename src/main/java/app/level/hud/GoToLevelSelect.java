/*
 * Stops the music and switches the game to LevelScreen, passing the current board's level under
 * the positionLevel key of the parameter map.
 */
package app.level.hud;

import cn.lorrolix.screens.LevelScreen;

import app.media.AudioManager;

import java.util.HashMap;

public class GoToLevelSelect implements Runnable {

    public final LevelContext context;

    public GoToLevelSelect(LevelContext levelContext) {
        this.context = levelContext;
    }

    @Override
    public void run() {
        AudioManager.stopMusic();
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("positionLevel", context.screen.board.level);
        context.game.goScreen(LevelScreen.class, parameters);
    }
}
