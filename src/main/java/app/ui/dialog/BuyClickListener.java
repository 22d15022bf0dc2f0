/*
 * Click handler for one coin-shop row: it plays the button click sound, then starts that row's
 * store purchase by calling purchase on the row it was built with.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.media.AudioManager;

public class BuyClickListener extends ClickListener {
    public final BuyCoinDialog.BuyCoinLine line;

    public BuyClickListener(BuyCoinDialog.BuyCoinLine line) {
        this.line = line;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        AudioManager.playSound("sound.button.click");
        line.purchase();
    }
}
