/*
 * Handles the server's answer to the build-room query started by BuildRoomHandler. On success each
 * returned room is stored locally through saveLongerRoom and the chain proceeds, so an empty or
 * null list still lets the login continue. On failure the login is marked failed, the login
 * service logs out and the params are dispatched.
 */
package app.login2;

import com.lorrolix.bmob.entity.BuildRoom;
import com.lorrolix.common.LorroLix;

import app.bmob.BmobCallback;
import app.build.ui.BuildRoomManager;
import app.chain.StepChain;

import java.util.List;
import java.util.Map;

public class BuildRoomsFetchedCallback implements BmobCallback{
	public final StepChain chain;
	public final Map params;
	
	public BuildRoomsFetchedCallback(BuildRoomHandler handler, StepChain chain, Map params) {
		this.chain=chain;
		this.params=params;
	}

	@Override
	public void callback(BmobResult result) {
		if(result.success){
			List<BuildRoom> rooms = (List<BuildRoom>) result.data;
			if(rooms!=null&&rooms.size()>0){
				for (BuildRoom buildRoom : rooms) {
					BuildRoomManager.getInstance().saveLongerRoom(buildRoom);
				}
			}
			chain.proceed(params);
		}else {
			params.put("result", false);
			params.put("msg", "strings/msg_login_failed");
			LorroLix.loginService.logout(null);
			chain.dispatch(params);
		}
	}
}
