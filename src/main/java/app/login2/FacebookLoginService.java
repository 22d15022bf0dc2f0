/*
 * Signs the player in with Facebook through gdx-facebook and turns the outcome into a
 * LorroLixCallback answer. The constructor installs the Facebook system once, with its session
 * prefs file and Graph API version. setRewardListener signs in with email and public_profile read
 * permissions and, on success, requests the user's profile, handing the reply to
 * FacebookProfileCallback. setVideoListener signs out. Cancel, error and fail all report result
 * false with the login-failed message key.
 */
package app.login2;

import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.LorroLixCallback;

import app.ads2.AdListenerRegistry;
import app.media.LogUtil;
import de.tomgrill.gdxfacebook.core.GDXFacebook;
import de.tomgrill.gdxfacebook.core.GDXFacebookAccessToken;
import de.tomgrill.gdxfacebook.core.GDXFacebookCallback;
import de.tomgrill.gdxfacebook.core.GDXFacebookConfig;
import de.tomgrill.gdxfacebook.core.GDXFacebookError;
import de.tomgrill.gdxfacebook.core.GDXFacebookGraphRequest;
import de.tomgrill.gdxfacebook.core.GDXFacebookSystem;
import de.tomgrill.gdxfacebook.core.SignInMode;
import de.tomgrill.gdxfacebook.core.SignInResult;

public class FacebookLoginService implements AdListenerRegistry{
	/**
	 * Shared by sign-in, the profile request and sign-out; it is assigned once, in the
	 * constructor.
	 */
	public GDXFacebook facebook;
	
	public FacebookLoginService () {
		GDXFacebookConfig config = new GDXFacebookConfig();
		config.PREF_FILENAME =".facebookSessionData";
		config.GRAPH_API_VERSION = "v3.3";
		facebook = GDXFacebookSystem.install(config);
	}

    @Override
    public boolean handleResult(final int requestCode, final int resultCode, final Object data) {
        // Reports every activity result as not consumed by this service.
        return false;
    }

    @Override
    public void setRewardListener(final LorroLixCallback loginCallback) {
        // One failure record is built per sign-in and shared by the three failure callbacks, each
        // of which resets msg before sending it.
        final LorroLixCallback.CallbackData failData=new LorroLixCallback.CallbackData();
        failData.result=false;
        failData.msg="strings/msg_login_failed";

        Array<String> permissionNeeds = new Array<String>();
        permissionNeeds.add("email");
        permissionNeeds.add("public_profile");

        facebook.signIn(SignInMode.READ, permissionNeeds, new GDXFacebookCallback<SignInResult>() {
            @Override
            public void onCancel() {
                // A null callback is allowed; the outcome is then only logged.
                if(loginCallback!=null) {
                    failData.msg="strings/msg_login_failed";
                    loginCallback.callback(failData);
                }
                LogUtil.info("login.signIn.onCancel()");
            }

            @Override
            public void onError(GDXFacebookError error) {
                if(loginCallback!=null) {
                    failData.msg="strings/msg_login_failed";
                    loginCallback.callback(failData);
                }
                LogUtil.error("login.signIn.onError() - error="+error.getErrorMessage());
            }

            @Override
            public void onFail(Throwable t) {
                if(loginCallback!=null) {
                    failData.msg="strings/msg_login_failed";
                    loginCallback.callback(failData);
                }
                LogUtil.info("login.signIn.onFail() -t ="+t.getMessage());
            }

            @Override
            public void onSuccess(SignInResult result) {
                // Only the token's expiry is logged; the Graph request below uses the current
                // access token rather than this object.
                GDXFacebookAccessToken accessToken = result.getAccessToken();
                LogUtil.info("login.signIn.onSuccess() - getExpiresAt="+accessToken.getExpiresAt());
                
                //获取用户资料
                GDXFacebook fb=facebook;
                LorroLixCallback lc=loginCallback;
                
                GDXFacebookGraphRequest request = new GDXFacebookGraphRequest();
                // Requests the signed-in user's own node with id, name, first and last name,
                // gender and picture, though FacebookProfileCallback reads only id, name and
                // gender.
                request.setNode("me");
                request.useCurrentAccessToken();
                request.putField("fields", "id,name,first_name,last_name,gender,picture");
                
                // A fresh record, separate from the sign-in one, because the profile callback
                // fills it in as the success answer too.
                LorroLixCallback.CallbackData failData=new LorroLixCallback.CallbackData();
      	        failData.result=false;
      	        failData.msg="strings/msg_login_failed";
                // The sign-in result reaches loginCallback only through this request's callback,
                // not directly from onSuccess.
                fb.graph(request, new FacebookProfileCallback(FacebookLoginService.this,lc,failData));
            }
        });
    }
    
    @Override
    public void setVideoListener(LorroLixCallback logoutCallback) {
    	//退出facebook登录
    	facebook.signOut(false);
    	
    	// Sign-out happens first, then a non-null callback gets result true with no message.
    	if(logoutCallback!=null) {
	        LorroLixCallback.CallbackData logoutData=new LorroLixCallback.CallbackData();
	        logoutData.result=true;
	        logoutCallback.callback(logoutData);
        }
    }


}
