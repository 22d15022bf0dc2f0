/*
 * Signs the player in and out of Google Play Games and reports the outcome through
 * LorroLixCallback. setRewardListener stores the callback and opens the sign-in screen with
 * request code 9001. The activity result must then be passed to handleResult, which fetches the
 * current player asynchronously and turns it into a SocializeUser. setVideoListener signs out
 * instead.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;

import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLixCallback;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads2.AdListenerRegistry;
import app.media.LogUtil;

/**
 * Google Play游戏登录服务
 */
public class GpgsLoginService implements AdListenerRegistry {

    public Activity activity;
    public GoogleSignInClient signInClient;
    /**
     * Login callback kept from setRewardListener until the asynchronous result arrives; a later
     * call replaces it, so only the latest caller hears the outcome.
     */
    public LorroLixCallback callback;

    public GpgsLoginService(Activity app) {
        activity = app;

        GoogleSignInOptions signInOption = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        signInClient = GoogleSignIn.getClient(activity, signInOption);
    }


    @Override
    public void setRewardListener(LorroLixCallback callback) {
        LogUtil.info("GpgsSocializeLoginService() - login...");
        this.callback = callback;
        Intent intent = signInClient.getSignInIntent();
        // 9001 is the request code that handleResult checks, and the two must stay equal for the
        // result to be recognised.
        activity.startActivityForResult(intent, 9001);
    }

    @Override
    public void setVideoListener(LorroLixCallback lorroLixCallback) {
                LogUtil.info("GpgsSocializeLoginService.signOut() - lorroLixCallback=" + lorroLixCallback);

                // A null last signed-in account means there is nothing to sign out of, and the
                // method then returns without calling the callback.
                boolean isLogined = GoogleSignIn.getLastSignedInAccount(activity) != null;

                if (!isLogined) {
            LogUtil.info("GpgsSocializeLoginService.signOut() - called, but was not signed in!");
            return;
        }

        signInClient.signOut().addOnCompleteListener(activity,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        boolean successful = task.isSuccessful();
                        LogUtil.debug("signOut(): " + (successful ? "success" : "failed"));

                        if (lorroLixCallback != null) {
                            LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
                            // The callback gets result = true whether or not the sign-out task
                            // succeeded; the outcome goes only to the debug log.
                            data.result = true;
                            lorroLixCallback.callback(data);
                        }
                    }
                });
    }

    @Override
    public boolean handleResult(int requestCode, int resultCode, Object data) {
        LogUtil.info("GpgsSocializeLoginService.handleResult() - requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
        // Results for other request codes return false, so the caller can offer them to another
        // handler.
        if (requestCode != 9001) {
            return false;
        }

        // Starts as a failure with "msg_login_failed", and only a successful player lookup
        // overwrites it; it is final because the listener below captures it.
        final LorroLixCallback.CallbackData callbackData = new LorroLixCallback.CallbackData();
        callbackData.result = false;
        callbackData.msg = "msg_login_failed";

        // data is cast to Intent, so callers must pass the Intent they received in
        // onActivityResult.
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent((Intent) data);
        LogUtil.info("GpgsSocializeLoginService.handleResult.result=" + result + ",account=" + result.getSignInAccount() + ",isSuccess=" + result.isSuccess() + ",Status=" + result.getStatus());
        if (result.isSuccess()) {
            GoogleSignInAccount signedInAccount = result.getSignInAccount();

            // A successful sign-in still needs a second, asynchronous call that fetches the Player
            // before the callback can run.
            Games.getPlayersClient(activity, signedInAccount)
                    .getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
                @Override
                public void onComplete(Task<Player> task) {
                    if (task.isSuccessful()) {
                        Player player = task.getResult();

                        LogUtil.info("GpgsSocializeLoginService.handleResult.onComplete() -"
                                + player.getPlayerId() + "," + player.getDisplayName() + "," + player.getIconImageUri().toString());

                        // 解析Google Play游戏用户信息
                        LogUtil.info("GpgsSocializeLoginService.parseGpgsUser() - player=" + player);
                        SocializeUser fUser = new SocializeUser();
                        // The user is tagged with the GPGS channel and keyed by player ID; the
                        // display name fills both username and display name, and gender is left
                        // unknown.
                        fUser.setChannalCode(SocializeUser.CHANNAL_GPGS);
                        String userId = player.getPlayerId();
                        String userName = player.getDisplayName();
                        fUser.setChannalUserId(userId);
                        fUser.setUsername(userName);
                        fUser.setDisplayName(userName);
                        fUser.setGender(SocializeUser.GENDER_UNKNOWN);

                        LogUtil.info("GpgsSocializeLoginService.parseGpgsUser() -" + player.getPlayerId() + "," + player.getDisplayName() + "," + player.getIconImageUri().toString());
                        callbackData.result = true;
                        callbackData.msg = "msg_login_succeed";
                        callbackData.data = fUser;
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                        return;
                    } else {
                        LogUtil.info("GpgsSocializeLoginService.handleResult.onComplete() -task is  failure," + task.getException());
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                        return;
                    }
                }
            });
        } else {
            LogUtil.info("GpgsSocializeLoginService.handleResult.fail() - message" + ""
                    + result.getStatus().getStatusMessage());

            if (callback != null) {
                callback.callback(callbackData);
            }
        }
        // Returns true as soon as the request code matches, before the asynchronous player lookup
        // finishes, so the callback may fire later.
        return true;
    }
}
