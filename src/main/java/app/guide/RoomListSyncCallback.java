/*
 * Handles the result of a remote room query. On success it stores each returned room through
 * BuildRoomManager and then runs onSuccess; on failure it only runs onFailure. A finish line is
 * logged in both cases.
 */
package app.guide;

import com.lorrolix.bmob.entity.BuildRoom;

import app.build.ui.BuildRoomManager;
import app.media.LogUtil;
import app.bmob.BmobCallback;

import java.util.List;

public final class RoomListSyncCallback implements BmobCallback {

	public final Runnable onSuccess;
	public final Runnable onFailure;
	
	public RoomListSyncCallback(Runnable onSuccess,Runnable onFailure) {
		super();
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}
	
	@Override
	public void callback(BmobCallback.BmobResult e) {
		if(e.success){
			@SuppressWarnings("unchecked")
			List<BuildRoom> rooms = (List<BuildRoom>) e.data;
			if(rooms != null && rooms.size() > 0){
				for(BuildRoom room : rooms){
					BuildRoomManager.getInstance().saveLongerRoom(room);
				}
			}
			if(onSuccess != null){
				onSuccess.run();
			}
		}else{
			if(onFailure != null){
				onFailure.run();
			}
		}
		LogUtil.info("syncRoomData() - finished.");
	}
}
