/*
 * Resumes the login chain after RegisterHandler's server user update, proceeding whether or not
 * the update succeeded, since the corrected user is already saved locally.
 */
package app.login2;

import app.bmob.BmobCallback;
import app.chain.StepChain;

import java.util.Map;

public class RegisterUpdateCallback implements BmobCallback{
	public final StepChain chain;
	public final Map params;
	public RegisterUpdateCallback(RegisterHandler handler, StepChain chain, Map params) {
		this.chain=chain;
		this.params=params;
	}

	@Override
	public void callback(BmobResult	 result) {
		chain.proceed(params);
	}
}
