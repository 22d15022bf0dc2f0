/*
 * Handles clicks on the room D entry of a SelectRoomDialog: plays a click sound, marks the room as
 * seen, then closes the dialog when room D is already selected or otherwise switches to
 * RoomDScreen.
 */
package app.ui.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.RoomDScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.media.AudioManager;

public class RoomDClickListener extends ClickListener {
    public final SelectRoomDialog room;
    public RoomDClickListener(SelectRoomDialog room) {
        this.room = room;
    }
    @Override
    public void clicked(InputEvent event, float x, float y) {
        AudioManager.playSound("sound.button.click");
        SelectRoomDialog.markRoomSeen(room);
        if ("roomD".equals(room.selectedRoom)) {
            room.close(null);
        } else {
            GameHolder.get().goScreen(RoomDScreen.class);
        }
    }
}
