/*
 * Looks up the server record for the signed-in social user by its channel user id. It clears
 * "serverUser" first, then queries the user service and lets ServerUserCallback continue the
 * chain. A missing social user or an empty channel id fails the login, logs out and dispatches the
 * params.
 */
package app.login2;

import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;

import app.bmob.BmobClient;
import app.media.LogUtil;
import app.chain.OrderedStep;
import app.chain.StepChain;

import java.util.Map;

//----------------------- Get ServerUser -------------------------
public class FindServerUserHandler extends OrderedStep {

	@Override
	public void execute(Map<String, Object> params, StepChain chain) {
		SocializeUser socializeUser = (SocializeUser) params.get("socializeUser");
		LogUtil.info("GetServerUserHandler.handle() - socializeUser="+socializeUser);
		// Reset up front so that RegisterHandler sees null, and registers a new user, unless
		// ServerUserCallback finds one on the server.
		params.put("serverUser", null);
		if(socializeUser!=null){
			String userId=socializeUser.getChannalUserId();
			if(userId==null||"".equals(userId)) {
				params.put("result", false);
				params.put("msg", "strings/msg_login_failed");
				LorroLix.loginService.logout(null);
				chain.dispatch(params);
				// Returning here keeps the server lookup from also starting after the failure has
				// been dispatched.
				return;
			}
			BmobClient.userService.findUser(userId, new ServerUserCallback(this,params,chain));
		}else{
			params.put("result", false);
			params.put("msg", "strings/msg_login_failed");
			LorroLix.loginService.logout(null);
			chain.dispatch(params);
		}
	}

}
