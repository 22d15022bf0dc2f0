/*
 * Finishes registering a new server user for RegisterHandler. On success the returned objectId is
 * set on the user, the user becomes the player's socializeUser, and the player data is saved
 * before the chain proceeds. This lets BuildRoomHandler read that objectId as the rooms' userId.
 * On failure the login is marked failed, the login service logs out and the params are dispatched.
 */
package app.login2;

import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;

import app.bmob.BmobCallback;
import app.guide.GameStorage;
import app.media.LogUtil;
import app.player.PlayerData;
import app.chain.StepChain;

import java.util.Map;

public class RegisterSaveCallback implements BmobCallback{
	public final SocializeUser user;
	public final PlayerData playerData;
	public final StepChain chain;
	public final Map params;
	public RegisterSaveCallback(RegisterHandler handler, SocializeUser user, PlayerData playerData, StepChain chain, Map params) {
		this.user=user;
		this.playerData=playerData;
		this.chain=chain;
		this.params=params;
	}

	@Override
	public void callback(BmobResult result) {
		if(result.success){
			// The result data is read as the new objectId string.
			String  objId=(String) result.data;
			user.setObjectId(objId);
			playerData.socializeUser=user;
			GameStorage.getInstance().saveUserData(playerData);
			LogUtil.info("RegisterHandler.handle() - success, objectId="+objId);
			chain.proceed(params);
		}else {
			params.put("result", false);
			params.put("msg", "strings/msg_login_failed");
			LorroLix.loginService.logout(null);
			chain.dispatch(params);
			LogUtil.info("RegisterHandler.handle()- register error,callbackData="+result);
		}
	}
}
