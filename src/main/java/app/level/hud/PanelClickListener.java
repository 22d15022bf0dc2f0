/*
 * ClickListener for the booster panel's settings button: each click plays the button sound, then
 * runs onBoosterClick if set, read at click time so it may be assigned after construction.
 */
package app.level.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.media.AudioManager;

public class PanelClickListener extends ClickListener {

    public final BoosterPanel panel;

    public PanelClickListener(BoosterPanel boosterPanel) {
        this.panel = boosterPanel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        AudioManager.playSound("sound.button.click");

        if (panel.onBoosterClick != null) {
            panel.onBoosterClick.run();
        }
    }
}
