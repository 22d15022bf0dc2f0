/*
 * Routes login and logout through this Handler and keeps one login service per platform. login and
 * logout store their callback and post a message whose "oper" value, 1 or 2, is read in
 * handleMessage on the handler's looper thread. Login then runs a StepChain over a shared context
 * map. Logout clears the stored login state and asks the current service to sign out. Activity
 * results are passed on to the current service.
 */
package app.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.login2.BuildRoomHandler;
import app.login2.FacebookLoginService;
import app.login2.FetchSocializeUserHandler;
import app.login2.FindServerUserHandler;
import app.login2.LoginFinishHandler;
import app.login2.LoginSuccessHandler;
import app.login2.RegisterHandler;

import app.guide.GameStorage;

import app.ads2.AdEventHandler;
import app.ads2.AdListenerRegistry;

import app.chain.StepChain;

import app.util.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理登陆
 */
public class LoginManager extends Handler implements AdEventHandler {

    /**
     * Filled in the constructor with a FacebookLoginService and a GpgsLoginService, and looked up
     * by currentPlatform.
     */
    public Map<LorroLix.LoginPlatform, AdListenerRegistry> platformServices = new HashMap<LorroLix.LoginPlatform, AdListenerRegistry>();
    public LorroLix.LoginPlatform currentPlatform;
    public LorroLixCallback loginCallback;
    public LorroLixCallback logoutCallback;

    public LoginManager(Activity app) {
        // 初始化所有支持的登录平台
        FacebookLoginService fbSocializeLoginService = new FacebookLoginService();

        GpgsLoginService gpgsSocializeLoginService = new GpgsLoginService(app);

        platformServices.put(LorroLix.LoginPlatform.facebook, fbSocializeLoginService);
        platformServices.put(LorroLix.LoginPlatform.gpgs, gpgsSocializeLoginService);
    }

    /**
     * Returns null when no platform is selected, and both callers check for that before using the
     * result.
     */
    public AdListenerRegistry getCurrentService() {
        if (currentPlatform != null)
            return platformServices.get(currentPlatform);
        else
            return null;
    }

    public void login(LorroLixCallback callback) {
        // The callback is kept in a field rather than in the message, so a second login posted
        // before the first is handled replaces the callback that both will use.
        this.loginCallback = callback;
        Bundle b = new Bundle();
        b.putInt("oper", 1);
        Message msg = new Message();
        msg.setData(b);
        sendMessage(msg);
    }

    public void logout(LorroLixCallback callback) {
        this.logoutCallback = callback;
        Bundle b = new Bundle();
        b.putInt("oper", 2);
        Message msg = new Message();
        msg.setData(b);
        sendMessage(msg);
    }

    public boolean isLogined() {
        return GameStorage.getInstance().loadUserData().logined;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle b = msg.getData();
        int oper = b.getInt("oper");
        // 登录
        if (oper == 1) {
            // The context starts as a failure with the login callback attached, and this same map
            // is handed to the chain.
            HashMap<String, Object> context = new HashMap<String, Object>();
            context.put("result", false);
            context.put("msg", "msg_login_failed");
            context.put("callback", loginCallback);

            // LoginFinishHandler is set as the current step, and the other five are queued in the
            // order listed.
            StepChain chain = new StepChain();
            chain.current = new LoginFinishHandler();
            chain.queue.add(new FetchSocializeUserHandler(getCurrentService()));
            chain.queue.add(new FindServerUserHandler());
            chain.queue.add(new RegisterHandler());
            chain.queue.add(new BuildRoomHandler());
            chain.queue.add(new LoginSuccessHandler());
            chain.proceed(context);
        }
        // 登出
        else if (oper == 2) {
            // The stored logined flag and platform are cleared before the service is asked to sign
            // out, so local state is reset even when no service is selected.
            AnimationUtil.putBoolean(GameStorage.getInstance().settingsPrefs, "logined", false, true);
            GameStorage.getInstance().saveLoginPlatform(null);
            if (getCurrentService() != null)
                getCurrentService().setVideoListener(logoutCallback);
        }
    }

    @Override
    public boolean handleResult(int requestCode, int resultCode, Object data) {
        AdListenerRegistry service = getCurrentService();

        if (service != null) {
            return service.handleResult(requestCode, resultCode, data);
        } else {
            return false;
        }
    }
}
