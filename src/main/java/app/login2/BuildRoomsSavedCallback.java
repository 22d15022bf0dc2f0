/*
 * Completes the first-login room upload from BuildRoomHandler by writing each returned objectId
 * onto the room at the same list position and saving that room locally. The chain proceeds in
 * every case, so a failed upload never stops the login.
 */
package app.login2;

import com.lorrolix.bmob.entity.BuildRoom;

import app.bmob.BmobCallback;
import app.build.ui.BuildRoomManager;
import app.chain.StepChain;

import java.util.List;
import java.util.Map;

public class BuildRoomsSavedCallback implements BmobCallback{
	public final List buildRooms;
	public final StepChain chain;
	public final Map params;
	public BuildRoomsSavedCallback(BuildRoomHandler handler, List buildRooms, StepChain chain, Map params) {
		this.buildRooms=buildRooms;
		this.chain=chain;
		this.params=params;
	}

	@Override
	public void callback(BmobResult result) {
		if(result.success){
			List<String> objId=(List<String>)result.data;
			// Ids are applied only when exactly one id comes back per room; for example, three
			// rooms sent and two ids returned skips all updates rather than pairing ids with the
			// wrong rooms.
			if(objId!=null&&objId.size()==buildRooms.size()){
				for (int i=0;i<objId.size();i++) {
					BuildRoom buildRoom=(BuildRoom) buildRooms.get(i);
					buildRoom.setObjectId(objId.get(i));
					BuildRoomManager.getInstance().saveRoom(buildRoom);
				}
			}
		}
		chain.proceed(params);
	}
}
