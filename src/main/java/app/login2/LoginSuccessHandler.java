/*
 * Marks the login as succeeded in params and records it on the device before the chain proceeds.
 * It saves the current login platform and writes the "logined" flag to the settings prefs. As a
 * result the outcome reported later carries result true.
 */
package app.login2;

import com.lorrolix.common.LorroLix;

import app.guide.GameStorage;
import app.media.LogUtil;
import app.util.AnimationUtil;
import app.chain.OrderedStep;
import app.chain.StepChain;

import java.util.Map;

//----------------------- 登录成功 -------------------------
public class LoginSuccessHandler extends OrderedStep {
	@Override
	public void execute(Map<String, Object> params, StepChain chain) {
		LogUtil.info("DoneHandler.handle() - params="+params+",chain="+chain);
		params.put("result", true);
		params.put("msg", "Success!");
		
		GameStorage.getInstance().saveLoginPlatform(LorroLix.loginService.currentPlatform);
		
		AnimationUtil.putBoolean(GameStorage.getInstance().settingsPrefs, "logined", true, true);
		
		chain.proceed(params);
	}
}
