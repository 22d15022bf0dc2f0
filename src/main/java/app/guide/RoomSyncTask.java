/*
 * Starts a room sync for the logged-in user. It fetches rooms by the user's object id, and once
 * they are saved it follows with a user sync through ActorLookup.
 */
package app.guide;

import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;

import app.media.LogUtil;
import app.media.session.rpc.ActorLookup;
import app.bmob.BmobClient;
import app.player.PlayerData;

public class RoomSyncTask implements Runnable {
	public final SocializeUser user;
	public final PlayerData localUser;
	public final Runnable onDone;
	
	public RoomSyncTask(SyncState state, SocializeUser user, PlayerData localUser, Runnable onDone) {
		this.user = user;
		this.localUser = localUser;
		this.onDone = onDone;
	}

	@Override
	public void run() {
		final String userId = user.getObjectId();
		final Runnable task = new Runnable() {
			@Override
			public void run() {
				// onDone is passed as both the success and the failure continuation, so it runs
				// however the user sync ends.
				ActorLookup.syncUser(localUser, onDone, onDone);
			}
		};
		// A failed room query skips the user sync and goes straight to onDone.
		final Runnable onFailure = onDone;
		
		LogUtil.info("syncRoomData() - userId=" + userId);
		
		// When nobody is logged in, nothing runs, not even onDone.
		if(LorroLix.loginService != null && LorroLix.loginService.isLogined()){
			BmobClient.BuildRoomApi.findBuildRooms(userId, new RoomListSyncCallback(task,onFailure));
		}
	}
}
