/*
 * Synchronizes build rooms between the device and the server as one login step. On a first login
 * it reads every room stored in BuildRoomManager's prefs and stamps each with the logged-in user's
 * objectId. It then batch-uploads them and resumes the chain from BuildRoomsSavedCallback, or
 * proceeds at once when there are no rooms. Otherwise it downloads the server user's rooms through
 * BuildRoomsFetchedCallback. It needs "firstLogin" in params, which RegisterHandler sets, and
 * "serverUser" for the non-first path.
 */
package app.login2;

import com.lorrolix.bmob.entity.BuildRoom;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;

import app.bmob.BmobClient;
import app.build.ui.BuildRoomManager;
import app.guide.GameStorage;
import app.media.LogUtil;
import app.player.PlayerData;
import app.util.AnimationUtil;
import app.chain.OrderedStep;
import app.chain.StepChain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BuildRoomHandler extends OrderedStep {
	@Override
	public void execute(Map<String, Object> params, StepChain chain) {
		LogUtil.info("ProcessBuildRoomHandler.handle() - params="+params);
		// params must hold a Boolean "firstLogin"; a missing entry makes this unboxing throw
		// NullPointerException.
		if((Boolean) params.get("firstLogin")){//第一次登录
			//把当前设备的用户的建造房间信息上传到服务器				
			BuildRoomManager manager=BuildRoomManager.getInstance();
			List<BuildRoom> buildRooms=new ArrayList<BuildRoom>();
			// Each pref key is taken as a room name, and the name is written back onto the parsed
			// room because the stored value alone does not carry it.
			for (String roomName : manager.prefs.get().keySet()) {
				BuildRoom buildRoom=manager.parseRoom(AnimationUtil.getString(manager.prefs, roomName, null));
				// Entries for which parseRoom returns null are skipped and never uploaded.
				if(buildRoom!=null){
					buildRoom.setRoomName(roomName);
					buildRooms.add(buildRoom);
				}
			}
			LogUtil.info("ProcessBuildRoomHandler() - buildRooms="+buildRooms);
			if(buildRooms.size()>0){
				PlayerData data = GameStorage.getInstance().loadUserData();
				for (BuildRoom buildRoom : buildRooms) {
					buildRoom.setObjectId(null);//这里一定要置为null
					// The userId comes from the saved player data, where RegisterSaveCallback has
					// just stored the user with its new server objectId.
					buildRoom.setUserId(data.socializeUser.getObjectId());//第一次设置userId
				}
				// The same list goes to the callback so that the returned ids can be matched to
				// rooms by position.
				BmobClient.BuildRoomApi.batchSaveBuildRooms(buildRooms,new BuildRoomsSavedCallback(this,buildRooms,chain,params));
			}else{
				chain.proceed(params);
			}
		}else{
			SocializeUser serverUser=(SocializeUser) params.get("serverUser");
			LogUtil.info("ProcessBuildRoomHandler.handle() - serverUser="+serverUser);
			// Without a server user there is nothing to fetch, so the login is failed, the login
			// service logs out and the params are dispatched instead of proceeding.
			if(serverUser!=null){
				String userId=serverUser.getObjectId();
				BmobClient.BuildRoomApi.findBuildRooms(userId,new BuildRoomsFetchedCallback(this,chain,params));
			}else{
				params.put("result", false);
				params.put("msg", "strings/msg_login_failed");
				LorroLix.loginService.logout(null);
				chain.dispatch(params);
			}
		}
	}
}
