/*
 * Starts the sign-in step of the login chain by asking the login service to sign in. Resuming the
 * chain is left to SocializeUserCallback, which either stores the user under "socializeUser" or
 * fails the login.
 */
package app.login2;

import app.ads2.AdListenerRegistry;
import app.chain.OrderedStep;
import app.chain.StepChain;
import app.media.LogUtil;

import java.util.Map;

public class FetchSocializeUserHandler extends OrderedStep {

	/**
	 * Sign-in is requested through this registry's setRewardListener, which FacebookLoginService
	 * implements as a Facebook login.
	 */
	public AdListenerRegistry loginService;

	public FetchSocializeUserHandler(AdListenerRegistry loginService) {
		this.loginService = loginService;
	}

	@Override
	public void execute(Map<String, Object> params, StepChain chain) {
		LogUtil.info("GetSocializeUserHandler.handle() - params="+params);
		// execute returns right away; the chain continues only when the callback fires.
		loginService.setRewardListener(new SocializeUserCallback(this,params,chain));
	}
}
