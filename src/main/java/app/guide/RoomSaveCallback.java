/*
 * After a room is saved remotely, this copies the returned object id onto the room and persists it
 * locally through BuildRoomManager; failed results are ignored.
 */
package app.guide;

import com.lorrolix.bmob.entity.BuildRoom;

import app.build.ui.BuildRoomManager;
import app.bmob.BmobCallback;

public final class RoomSaveCallback implements BmobCallback {

	public final BuildRoom room;
	
	public RoomSaveCallback(BuildRoom room) {
		super();
		this.room = room;
	}

	@Override
	public void callback(BmobCallback.BmobResult e) {
		if(e.success){
			String objectId = (String) e.data;
			room.setObjectId(objectId);
			
			BuildRoomManager.getInstance().saveRoom(room);
		}
	}
}
