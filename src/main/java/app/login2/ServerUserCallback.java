/*
 * Receives the server lookup started by FindServerUserHandler. A successful lookup proceeds
 * whether or not a user was found, and only a found user is stored under "serverUser". A null
 * result therefore leads RegisterHandler to register a new user. A failed lookup fails the login,
 * logs out and dispatches the params.
 */
package app.login2;

import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;

import app.bmob.BmobCallback;
import app.media.LogUtil;
import app.chain.StepChain;

import java.util.Map;

public class ServerUserCallback implements BmobCallback{
	public final Map params;
	public final StepChain chain;
	public ServerUserCallback(FindServerUserHandler handler, Map params, StepChain chain) {
		this.params=params;
		this.chain=chain;
	}

	@Override
	public void callback(BmobResult result) {
		if(result.success){
			SocializeUser serverUser=(SocializeUser) result.data;
			if(serverUser!=null)params.put("serverUser", serverUser);//服务器先有存储数据才设置
			LogUtil.info("GetServerUserHandler.handle() - success, serverUser="+serverUser);
			chain.proceed(params);
		}else {
			LogUtil.info("GetServerUserHandler.handle()- error,callbackData="+result);
			params.put("result", false);
			params.put("msg", "strings/msg_login_failed");
			LorroLix.loginService.logout(null);
			chain.dispatch(params);
		}
	}
}
