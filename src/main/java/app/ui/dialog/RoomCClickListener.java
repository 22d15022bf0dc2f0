/*
 * Handles a tap on the room C entry of the room selection dialog. After a click sound and marking
 * the room as seen, it closes the dialog if room C is already selected, and otherwise switches the
 * game to the room C screen.
 */
package app.ui.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.RoomCScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.media.AudioManager;

public class RoomCClickListener extends ClickListener {
    public RoomCClickListener(SelectRoomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        AudioManager.playSound("sound.button.click");
        SelectRoomDialog.markRoomSeen(this.dialog);
        // The constant comes first, so a null selectedRoom counts as another room and leads to a
        // screen switch.
        if("roomC".equals(this.dialog.selectedRoom)) {
            this.dialog.close(null);
        } else {
            GameHolder.get().goScreen(RoomCScreen.class);
        }

    }

    public final SelectRoomDialog dialog;
}
