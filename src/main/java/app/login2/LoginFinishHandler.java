/*
 * Ends the login chain by reporting its outcome to the "callback" stored in params, if there is
 * one. The answer takes result and msg from params and carries the whole params map as data. This
 * lets the caller read entries such as socializeUser, serverUser and firstLogin from it.
 */
package app.login2;

import com.lorrolix.common.LorroLixCallback;

import app.chain.OrderedStep;
import app.chain.StepChain;
import app.media.LogUtil;

import java.util.Map;

//----------------------- Finish -------------------------
public class LoginFinishHandler extends OrderedStep {
	@Override
	public void execute(Map<String, Object> params, StepChain chain) {
		LogUtil.info("FinishHandler.handle() - params="+params+",chain="+chain);
		LorroLixCallback callback=(LorroLixCallback) params.get("callback");
		if(callback!=null){
			LorroLixCallback.CallbackData data=new LorroLixCallback.CallbackData();
			// Both "result" and "msg" must be present: a missing result makes the unboxing throw
			// and a missing msg makes toString throw NullPointerException.
			data.result=(Boolean) params.get("result");
			data.msg=params.get("msg").toString();
			data.data=params;//所有的返回数据都在params里面
			callback.callback(data);
		}
	}
}
