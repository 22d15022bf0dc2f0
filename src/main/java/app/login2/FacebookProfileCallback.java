/*
 * Converts the Facebook Graph "me" reply into a SocializeUser for the login flow. Cancel, error
 * and fail send the shared record with result false. Success fills in a Facebook-channel user and
 * sends that same record object with result true and the user as data. With a null callback the
 * answer is dropped.
 */
package app.login2;

import com.badlogic.gdx.utils.JsonValue;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLixCallback;

import app.media.LogUtil;
import de.tomgrill.gdxfacebook.core.GDXFacebookCallback;
import de.tomgrill.gdxfacebook.core.GDXFacebookError;
import de.tomgrill.gdxfacebook.core.JsonResult;

public class FacebookProfileCallback implements GDXFacebookCallback<JsonResult>{
	public final LorroLixCallback callback;
	public final LorroLixCallback.CallbackData failData;
	public FacebookProfileCallback(FacebookLoginService loginService,LorroLixCallback callback,LorroLixCallback.CallbackData failData){
		this.callback=callback;
		this.failData=failData;
	}
	
	@Override
	public void onCancel() {
		if(callback!=null) {
			failData.msg="strings/msg_login_failed";
			callback.callback(failData);
        }
	}
	@Override
	public void onError(GDXFacebookError error) {
		if(callback!=null) {
			failData.msg="strings/msg_login_failed";
			callback.callback(failData);
        }
	}
	@Override
	public void onFail(Throwable t) {
		if(callback!=null) {
			failData.msg="strings/msg_login_failed";
			callback.callback(failData);
        }
	}
	@Override
	public void onSuccess(JsonResult result) {
		JsonValue resultJson = result.getJsonValue();
		SocializeUser user = new SocializeUser();
		user.setChannalCode(SocializeUser.CHANNAL_FACEBOOK);
		
		// Missing fields default to an empty string, so a reply without an id yields an empty
		// channel user id, which FindServerUserHandler then rejects as a failed login.
		String id=resultJson.getString("id","");
		String name=resultJson.getString("name","");
		user.setChannalUserId(id);
		user.setUsername(name);
		// The Facebook name serves as both the username and the display name.
		user.setDisplayName(name);
		
		String gender=resultJson.getString("gender","");
		// Gender is matched case-insensitively: "Male" gives GENDER_MALE, "female" gives
		// GENDER_FEMALE, and anything else, including an absent field, gives GENDER_UNKNOWN.
		user.setGender("male".equalsIgnoreCase(gender)?SocializeUser.GENDER_MALE:"female".equalsIgnoreCase(gender)?SocializeUser.GENDER_FEMALE:SocializeUser.GENDER_UNKNOWN);
		LogUtil.info("parseFacebookUser() - user="+user);
		
		if(callback!=null) {
			// The failure record is reused as the success answer, so result and msg are
			// overwritten here before the user is attached.
			failData.result=true;
			failData.msg="msg_login_succeed";
			failData.data=user;
			callback.callback(failData);
        }
	}

}
