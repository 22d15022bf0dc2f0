/*
 * Exercises LoginManager against a cloud started fresh for each test on a free local port, with
 * the activity launched but the game not yet created. Each test drives login or logout, pumps the
 * host until answers arrive in one ordered Answers list, then checks the cloud's SocializeUser
 * table and the logged-in state. Google sign-in is completed by answering the activity it starts
 * for a result; Facebook sign-in reads a session stored in preferences. The last two tests also
 * create the game and reach the menu to check the crack flag and the no-network toast.
 */
package com.lorrolix.chickensplash2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.gson.JsonObject;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.bmob.BmobCallback;
import app.bmob.BmobClient;
import app.bmob.BmobConfig;
import app.guide.GameStorage;
import app.login.LoginManager;
import app.ui.dialog.SelectLoginDialog;
import cn.lorrolix.screens.MenuScreen;
import e.a.m1.effect.ToastView;
import bmob.standin.BmobStandIn;
import de.tomgrill.gdxfacebook.core.GDXFacebook;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Login through LoginManager's chain: the platform's sign-in, then the cloud (the stand-in on
 * 127.0.0.1) finds or registers the user, and the caller hears success or failure. Then what the
 * menu does around it: a logged-in player of a package signed otherwise is flagged cracked, and
 * "connect" with no network only says so.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    BmobStandIn cloud;
    AndroidHost host;
    LoginManager loginManager;
    /**
     * Every callback of one test lands here in arrival order, so the login's answer is at index 0
     * and a following logout's at index 1.
     */
    final AndroidHost.Answers answers = new AndroidHost.Answers();

    @Before
    public void startCloudAndApp() throws IOException {
        // The port property is set before launch() so the app started there can reach this cloud;
        // stopCloud clears it so no later test reaches a stopped server.
        cloud = new BmobStandIn(0).start();
        System.setProperty(BmobConfig.LOCAL_PORT_PROPERTY, String.valueOf(cloud.getPort()));
        host = AndroidHost.launch();
        loginManager = LorroLix.loginService;
    }

    @After
    public void stopCloud() throws IOException {
        System.clearProperty(BmobConfig.LOCAL_PORT_PROPERTY);
        cloud.stop();
    }

    /** Google sign-in as the player does it, up to the first answer. */
    void signInWithGoogle() {
        // Forcing the platform selects the Google branch; the sign-in activity it starts appears
        // only after the main looper has been pumped.
        loginManager.currentPlatform = LorroLix.LoginPlatform.gpgs;
        loginManager.login(answers);
        host.pump();
        ShadowActivity.IntentForResult signIn = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);

        // the sign-in screen answers with the player's account
        shadowOf(host.activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignInApi.EXTRA_ID, "g-100").putExtra(GoogleSignInApi.EXTRA_DISPLAY_NAME, "Ann"));
        // The answer waits on the cloud round trip, so the host is pumped repeatedly until the
        // first answer arrives or 10 s pass.
        host.pumpUntil(() -> !answers.isEmpty(), 10000);
    }

    @Test
    public void googleSignInRegistersTheUserInTheCloudAndLogoutAnswers() {
        signInWithGoogle();

        assertTrue(answers.get(0).result);
        List<JsonObject> users = cloud.table("SocializeUser");
        // One row after a first sign-in: none existed, so the cloud registered a new user carrying
        // the account's id and display name.
        assertEquals(1, users.size());
        assertEquals("g-100", users.get(0).get("channalUserId").getAsString());
        assertEquals("3", users.get(0).get("channalCode").getAsString());
        assertEquals("Ann", users.get(0).get("displayName").getAsString());
        assertTrue(loginManager.isLogined());

        loginManager.logout(answers);
        // Logout answers through the same list, so its result is the second entry.
        host.pumpUntil(() -> answers.size() == 2, 5000);
        assertTrue(answers.get(1).result);
        assertFalse(loginManager.isLogined());
    }

    @Test
    public void facebookSignInFindsTheUserTheCloudAlreadyHas() {
        // Seeds the cloud with a Facebook user through the app's own user service, so the later
        // login has an existing row to find.
        SocializeUser known = new SocializeUser();
        known.setChannalCode(SocializeUser.CHANNAL_FACEBOOK);
        known.setChannalUserId("fb-7");
        known.setDisplayName("Bo");
        known.setHeadPicFileName("head3");
        final List<BmobCallback.BmobResult> saved = new ArrayList<BmobCallback.BmobResult>();
        BmobClient.userService.saveUser(known, new BmobCallback() {
            @Override
            public void callback(BmobResult result) {
                saved.add(result);
            }
        });
        // The saved result's data is the new row's objectId, compared below with the id stored
        // locally after login.
        host.pumpUntil(() -> !saved.isEmpty(), 5000);
        // the session the Facebook login screen left, and the profile the Graph API gives
        Preferences session = Gdx.app.getPreferences(".facebookSessionData");
        session.putString(GDXFacebook.KEY_ACCESS_TOKEN, "token-1");
        session.putString(GDXFacebook.KEY_ME, "{\"id\":\"fb-7\",\"name\":\"Bo\",\"gender\":\"female\"}");
        // flush writes the values so the Facebook login reads them as an existing session.
        session.flush();

        loginManager.currentPlatform = LorroLix.LoginPlatform.facebook;
        loginManager.login(answers);
        host.pumpUntil(() -> !answers.isEmpty(), 10000);

        assertTrue(answers.get(0).result);
        // Still one row: the login matched the seeded user instead of registering a second, and
        // that user's objectId was kept in local storage.
        assertEquals(1, cloud.table("SocializeUser").size());
        assertEquals(saved.get(0).data, GameStorage.getInstance().loadUserData().socializeUser.getObjectId());
        assertTrue(loginManager.isLogined());

        // signing out forgets the Facebook session
        loginManager.logout(answers);
        host.pumpUntil(() -> answers.size() == 2, 5000);
        // An empty string back means the token key is gone or blank after logout.
        assertEquals("", Gdx.app.getPreferences(".facebookSessionData").getString(GDXFacebook.KEY_ACCESS_TOKEN, ""));
    }

    @Test
    public void aCancelledSignInReportsFailureAndStaysLoggedOut() {
        // No Facebook session is stored in this test, so the sign-in ends without an account; the
        // failure arrives as a localization key in msg and nothing is written to the cloud.
        loginManager.currentPlatform = LorroLix.LoginPlatform.facebook;
        loginManager.login(answers);
        host.pumpUntil(() -> !answers.isEmpty(), 5000);

        assertFalse(answers.get(0).result);
        assertEquals("strings/msg_login_failed", answers.get(0).msg);
        assertTrue(cloud.table("SocializeUser").isEmpty());
        assertFalse(loginManager.isLogined());
    }

    @Test
    public void theMenuFlagsALoggedInPlayerOfAPackageNotSignedByTheGameAsCracked() {
        signInWithGoogle();
        // create() runs only after the login, so the menu starts with the player already logged
        // in; the crack flag reaches the cloud later, hence the poll on the stored row.
        host.listener().create();
        host.menu();
        // the host's certificate is not the game's (see PlatformTest)
        host.pumpUntil(() -> cloud.table("SocializeUser").get(0).has("crack")
                && cloud.table("SocializeUser").get(0).get("crack").getAsInt() == 1, 5000);
    }

    @Test
    public void connectWithNoNetworkShowsTheToastAndStartsNoLogin() {
        ConnectivityManager manager = (ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the active network and each per-type entry report disconnected, so the app sees no
        // connection whichever way it asks.
        shadowOf(manager).setActiveNetworkInfo(null);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        host.listener().create();
        MenuScreen menu = host.menu();

        // the crack dialog covers the menu here, so the button's click is fired directly
        for (EventListener listener : menu.stage.getRoot().findActor("connect").getListeners()) {
            if (listener instanceof ClickListener) {
                ((ClickListener) listener).clicked(new InputEvent(), 0, 0);
            }
        }
        // The toast must carry the localized no-network text and no login dialog may be up, which
        // shows the click stopped before any login began.
        assertEquals(LorroLix.localization.get2("strings/msg_no_network"),
                AndroidHost.shown(menu.stage, ToastView.class).views.textLabel.getText().toString());
        assertNull(AndroidHost.shown(menu.stage, SelectLoginDialog.class));
    }
}
