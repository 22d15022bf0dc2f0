/*
 * Applies the result of a remote user fetch. On success the online user becomes the local user's
 * record, with its pass level merged with the local copy's when needed. The record is saved
 * through GameStorage and then onSuccess runs. On failure only onFailure runs, and a finish line
 * is logged either way.
 */
package app.guide;

import com.lorrolix.bmob.entity.SocializeUser;

import app.media.LogUtil;
import app.media.session.rpc.ActorLookup;
import app.bmob.BmobCallback;
import app.player.PlayerData;

public final class UserSyncCallback implements BmobCallback {

	public final SocializeUser user;
	public final PlayerData localUser;
	public final Runnable onSuccess;
	public final Runnable onFailure;
	
	public UserSyncCallback(SocializeUser user, PlayerData localUser, Runnable onSuccess,Runnable onFailure) {
		super();
		this.user = user;
		this.localUser = localUser;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	@Override
	public void callback(BmobCallback.BmobResult e) {
		if(e.success){
			SocializeUser onlineUser = (SocializeUser) e.data;
			// A successful but null result saves nothing, yet onSuccess still runs.
			if(onlineUser != null){
				// update local data
				if(ActorLookup.needsMerge(onlineUser.getPassLevel(), user.getPassLevel())){
					onlineUser.setPassLevel(ActorLookup.merge(onlineUser.getPassLevel(), user.getPassLevel()));
				}
				localUser.socializeUser = onlineUser;
				GameStorage.getInstance().saveUserData(localUser);
			}
			if(onSuccess != null){
				onSuccess.run();
			}
		}else{
			if(onFailure != null){
				onFailure.run();
			}
		}
		LogUtil.info("syncUserData() - finished.");
	}
}
