/*
 * Turns the login service's sign-in answer into the chain's "socializeUser" entry. A successful
 * answer's data is stored as the user and the chain proceeds. A failed one sets result false with
 * the login-failed message, logs out of the login service and dispatches the params instead of
 * proceeding.
 */
package app.login2;

import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.chain.StepChain;
import app.media.LogUtil;

import java.util.Map;

public class SocializeUserCallback implements LorroLixCallback{
	public final Map params;
	public final StepChain chain;
	
	public SocializeUserCallback(FetchSocializeUserHandler handler, Map params, StepChain chain) {
		this.params=params;
		this.chain=chain;
	}

	@Override
	public void callback(CallbackData data) {
		if(data.result){
			// data.data is cast to SocializeUser; FacebookProfileCallback fills it with the parsed
			// Facebook user.
			SocializeUser user=(SocializeUser) data.data;
			params.put("socializeUser", user);
			LogUtil.info("GetSocializeUserHandler.handle() - success, user"+user);
			chain.proceed(params);
		}else {
			LogUtil.info("GetSocializeUserHandler.handle()- error, callbackData="+data);
			params.put("result", false);
			params.put("msg", "strings/msg_login_failed");
			LorroLix.loginService.logout(null);
			chain.dispatch(params);
		}
	}
}
