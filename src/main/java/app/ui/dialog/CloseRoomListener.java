/*
 * Click handler for the room picker's close button: it plays the click sound and then closes the
 * dialog, passing no callback to run afterwards.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.media.AudioManager;

public class CloseRoomListener extends ClickListener {
    public final SelectRoomDialog dialog;

    public CloseRoomListener(SelectRoomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        AudioManager.playSound("sound.button.click");
        dialog.close(null);
    }
}
