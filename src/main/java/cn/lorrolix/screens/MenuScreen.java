/*
 * Drives the main menu: it lays out the menu from an XML layout, shows the connect and play
 * buttons according to login state, and starts the login flow. On show() it first compares the
 * app's signing fingerprint with a fixed value. It then either starts login when a flag asked for
 * it, or asks for consent and watches the sync state. Login is launched through a platform-choice
 * dialog, and the login service reports back through callback(), which moves to LevelScreen on
 * success or shows a toast. isLoading is set by showLoading and cleared by hideLoading; it blocks
 * both buttons and changes what the back key does.
 */
package cn.lorrolix.screens;

import android.net.ConnectivityManager;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.frame.VUtil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;
import com.lorrolix.common.utils.PhaseResourceLoader;

import app.ui.GroupImagePanel;
import app.device.AppVersionProvider;
import app.device.SignatureFingerprint;
import app.ui.dialog.ApkCrackDialog;
import app.ui.dialog.BaseDialog;
import app.ui.dialog.ConsentDialog;
import app.ui.dialog.QuitGameDialog;
import app.ui.dialog.SelectLoginDialog;
import app.guide.GameStorage;
import app.guide.SyncState;
import app.login.LoginManager;
import app.ads2.AdEventHandler;
import app.ads2.AdTag;
import app.ads2.AnalyticsLogger;
import app.media.AudioManager;
import app.media.UiUtils;
import app.text.MessageBuilder;
import app.bmob.BmobClient;
import app.AppConfig;
import app.util.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Menu screen. It also receives login results through callback(), because it is passed to
 * LoginManager.login as the LorroLixCallback.
 */
public class MenuScreen extends VScreen implements LorroLixCallback {
    /**
     * Keys read by setContextMap to set willLogin and willSync.
     */
    public static final String key_willLogin = "willLogin";
    public static final String key_willSync = "willSync";

    /**
     * willLogin is consumed once in show(); willSync makes beforeRender poll SyncState each frame
     * until it reaches state 2.
     */
    private boolean willLogin = false;
    private boolean willSync = false;

    public MenuScreen(VGame game) {
        super(game);
        this.willLogin = false;
    }

    /**
     * Holds actor references filled in by initScreenUIs; its fields are null until then.
     */
    public GroupImagePanel ui = new GroupImagePanel();
    private QuitGameDialog quitGameDialog;
    /**
     * True while a quit dialog opened by back() is on stage; cleared by the dialog's resume or
     * close callbacks, or by a second back press.
     */
    private boolean isShowingExitDialog;

    @Override
    public void initScreenUIs() {
        super.bindUI("ui/screen/menu_screen.xml");
        Group root = stage.getRoot();
        ui.connectGroup = root.findActor("connectGroup");
        ui.firstLoginRewardImage = root.findActor("firstLoginReward");
        Image gameName = root.findActor("gameName");
        ui.loadingImage = root.findActor("loading");
        ui.connectButton = root.findActor("connect");
        ui.playButton = root.findActor("play");
        postProcessUI();
        // Runs after all actors are looked up. It dereferences connectGroup, playButton and
        // firstLoginRewardImage, so a missing id in the layout fails here.
        checkVisible();
    }

    @Override
    public void initAudios() {
        AudioManager.playMusic("music.level.bg");
    }

    @Override
    public void bindListeners() {
        ui.connectButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Taps are ignored while the loading image is shown for a login or sync.
                if (isLoading) return;
                AudioManager.playSound("sound.button.click");
                //step2:判断网络
                AdTag adTag = LorroLix.platformService;
                // The network check runs only when a platform service exists; without one, login
                // starts directly.
                if (adTag != null) {
                    AppVersionProvider provider = (AppVersionProvider) adTag;
                    boolean connected = true;
                    try {
                        // getNetworkInfo(1) and getNetworkInfo(0) are the Android Wi-Fi and mobile
                        // network types. Any exception here, such as a null NetworkInfo on a
                        // device without that radio, leaves connected true, so login still
                        // proceeds.
                        ConnectivityManager manager = (ConnectivityManager) provider.activity.getSystemService("connectivity");
                        boolean wifiConnected = manager.getNetworkInfo(1).isConnectedOrConnecting();
                        boolean mobileConnected = manager.getNetworkInfo(0).isConnectedOrConnecting();
                        if (!wifiConnected && !mobileConnected) {
                            connected = false;
                        }
                    } catch (Exception e) {}
                    if (!connected) {
                        alertNetworkDialog();
                        return;
                    }
                }
                startLogin();
            }
        });
        ui.playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (isLoading) return;
                // Listeners are removed first so a second tap before the screen change cannot call
                // goScreen twice.
                ui.playButton.clearListeners();
                AudioManager.playSound("sound.button.click");
                game.goScreen(LevelScreen.class);
            }
        });
    }

    @Override
    public void loadResources() {
        // LevelScreen's resource set is queued here only on a new start; afterRender then pumps
        // the loader.
        if (game.getBooleanValue("newStart", false)) {
            PhaseResourceLoader.getInstance().load(LevelScreen.class.getName());
        }
    }

    @Override
    public void afterRender(float delta) {
        // setLoaded stops polling once the loader reports done, so setLoaded2 records
        // LevelScreen's phase exactly once.
        if (setLoaded) return;
        if (PhaseResourceLoader.getInstance().update()) {
            PhaseResourceLoader.getInstance().setLoaded2(LevelScreen.class.getName());
            setLoaded = true;
        }
    }

    @Override
    public void beforeRender(float delta) {
        super.beforeRender(delta);
        if (this.willSync) {
            // Shows the loading image each frame until SyncState reaches state 2, then hides it
            // and stops checking; while it shows, isLoading blocks the buttons.
            boolean complete = SyncState.getInstance().state == 2;
            if (complete) {
                hideLoading();
                this.willSync = false;
            } else {
                showLoading();
            }
        }
    }

    @Override
    public void setContextMap(Map<String, Object> contextMap) {
        // Keys absent from the map leave the current flags unchanged, and a null map changes
        // nothing.
        if (contextMap == null) return;
        if (contextMap.containsKey(key_willLogin)) this.willLogin = VUtil.getBooleanValue(contextMap, key_willLogin, false);
        if (contextMap.containsKey(key_willSync)) this.willSync = VUtil.getBooleanValue(contextMap, key_willSync, false);
    }

    @Override
    public void show() {
        super.show();
        //step1:判断apk是否被破解
        boolean checkApkSign = checkApkSign();
        if (!checkApkSign) {
            showApkCrackDialog();
            AdEventHandler loginService = LorroLix.loginService;
            boolean logined = loginService != null && ((LoginManager) loginService).isLogined();
            if (logined) {
                SocializeUser user = GameStorage.getInstance().loadUserData().socializeUser;
                BmobClient.userService.setCrack(user.getObjectId(), true, null);
            }
        } else if (willLogin) {
            // Cleared before startLogin so a later show() does not start login again.
            willLogin = false;
            startLogin();
        } else {
            //step3:gdpr checking
            if (checkConsent()) {
                showConsentDialog();
            }
            //step4:check SyncState
            this.willSync = (SyncState.getInstance().state == 1);
        }

        // Runs on every show, whichever branch was taken above.
        this.checkEvent();
    }

    private void showApkCrackDialog() {
        ApkCrackDialog dialog = new ApkCrackDialog();
        dialog.create();
        stage.addActor(dialog);
        UiUtils.centerInStage(dialog, stage);
    }

    private void showConsentDialog() {
        BaseDialog dialog = new ConsentDialog();
        dialog.create();
        stage.addActor(dialog);
        UiUtils.centerInStage(dialog, stage);
    }

    /**
     * Returns true when the config skips the check or no platform service exists, and false when
     * no SHA-1 fingerprint could be read. Otherwise both strings are trimmed and compared exactly,
     * so any difference in case or separators counts as a mismatch.
     */
    private boolean checkApkSign() {
        if(AppConfig.skipSignatureCheck) return true;
        AdTag adTag = LorroLix.platformService;
        if (adTag == null) return true;
        SignatureFingerprint signatureFingerprint = new SignatureFingerprint(((AppVersionProvider) adTag).activity);
        signatureFingerprint.fingerprint = "C9:90:38:EF:F8:CE:41:F4:68:72:DF:F8:BF:AB:EB:21:3E:3D:43:70";
        if (signatureFingerprint.sha1Fingerprint == null) return false;
        signatureFingerprint.sha1Fingerprint = signatureFingerprint.sha1Fingerprint.trim();
        signatureFingerprint.fingerprint = signatureFingerprint.fingerprint.trim();
        return signatureFingerprint.sha1Fingerprint.equals(signatureFingerprint.fingerprint);
    }

    private boolean checkConsent() {
        // True means consent is still needed, because the acceptConsent flag reads as false when
        // it is unset.
        return !AnimationUtil.getBoolean(GameStorage.getInstance().settingsPrefs, "acceptConsent",false);
    }

    private void checkEvent() {
        // Sends the page_login user property only while the stored event_page_login flag is false.
        // The flag is written true right after, even when no analytics service exists, so later
        // shows skip this.
        boolean login = AnimationUtil.getBoolean(GameStorage.getInstance().settingsPrefs, "event_page_login", false);
        if (!login) {
            AnalyticsLogger analysisSevice = LorroLix.analysisSevice;
            if (analysisSevice != null) analysisSevice.setUserProperty("page_login");
            AnimationUtil.putBoolean(GameStorage.getInstance().settingsPrefs, "event_page_login", true, true);
        }
    }

    private void checkVisible() {
        // Everything is hidden first. The connect group and first-login reward then show only when
        // no login service exists or the user is not logged in, while play shows in both branches.
        ui.connectGroup.setVisible(false);
        ui.playButton.setVisible(false);
        ui.firstLoginRewardImage.setVisible(false);
        AdEventHandler loginService = LorroLix.loginService;
        if (loginService == null || !((LoginManager) loginService).isLogined()) {
            ui.connectGroup.setVisible(true);
            ui.firstLoginRewardImage.setVisible(true);
            ui.playButton.setVisible(true);
        } else ui.playButton.setVisible(true);
    }

    private void postProcessUI() {

    }

    @Override
    public void back() {
        AudioManager.playSound("sound.button.click");

        // While loading, back only hides the loading image, which also re-enables the buttons even
        // if the login request is still running.
        if (isLoading) {//连续点击返回按钮,隐藏掉loading
            hideLoading();
            return;
        }

        //防止返回键同时出现多个弹框
        if (isShowingExitDialog && quitGameDialog != null) {
            // A second back press closes the open quit dialog instead of stacking another one.
            quitGameDialog.hide(null);
            quitGameDialog = null;
            isShowingExitDialog = false;
            return;
        }
        isShowingExitDialog = true;
        BaseDialog dialog = new QuitGameDialog();
        dialog.create();
        quitGameDialog = (QuitGameDialog) dialog;
        stage.addActor(quitGameDialog);
        UiUtils.centerInStage(quitGameDialog, stage);
        // Resume and close share this reset, so either path lets the next back press open a fresh
        // dialog.
        Runnable resetAction = new Runnable() {
            @Override
            public void run() {
                isShowingExitDialog = false;
                quitGameDialog = null;
            }
        };

        quitGameDialog.resumeAction = resetAction;
        quitGameDialog.closeCallback = resetAction;
        quitGameDialog.quitAction = new Runnable() {
            @Override
            public void run() {
                Gdx.app.exit();
            }
        };
    }

    @Override
    public void callback(LorroLixCallback.CallbackData cb) {
        // hideLoading runs on the calling thread, while the result handling is posted to the
        // render thread because it changes screens and stage actors.
        hideLoading();
        final boolean result = cb.result;
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    // On success cb.data must be a Map. firstLogin is read and then set false in
                    // that same map, so a later read gives false, and the value read here goes to
                    // LevelScreen as firstLoginReward.
                    Map data = (Map) cb.data;
                    Object firstLoginO = data.get("firstLogin");
                    boolean firstLogin = firstLoginO != null ? (boolean) firstLoginO : false;
                    data.put("firstLogin", false);
                    Map<String, Object> paramMap = new HashMap<>();
                    paramMap.put("firstLoginReward", firstLogin);
                    game.goScreen(LevelScreen.class, paramMap);
                } else {
                    String msg = LorroLix.localization.get2(cb.msg);
                    // Falls back to the generic failure string when cb.msg has no localized text.
                    if (msg == null || "".equals(msg)) msg = LorroLix.localization.get2("strings/msg_login_failed");
                    showErrorMsg(msg);
                }
            }
        });
    }

    public void alertNetworkDialog() {
        showErrorMsg(LorroLix.localization.get2("strings/msg_no_network"));
    }

    private void showErrorMsg(String msg) {
        // The toast is skipped when the screen has no stage.
        if (getStage() != null) MessageBuilder.toast(msg).show(stage);
    }

    private boolean setLoaded = false;

    private boolean isLoading = false;

    private void showLoading() {
        ui.loadingImage.setVisible(true);
        isLoading = true;
    }

    private void hideLoading() {
        ui.loadingImage.setVisible(false);
        isLoading = false;
    }

    private void startLogin() {
        // With no login service nothing happens, so the connect button gives no feedback.
        if (LorroLix.loginService == null) return;
        BaseDialog dialog = new SelectLoginDialog();
        dialog.create();
        SelectLoginDialog slDialog = (SelectLoginDialog) dialog;
        stage.addActor(slDialog);
        UiUtils.centerInStage(slDialog, stage);

        // Each option shows the loading image, sets the platform on the login service and passes
        // this screen as the callback.
        slDialog.onFacebookLogin = new Runnable() {
            @Override
            public void run() {
                showLoading();
                LorroLix.loginService.currentPlatform = LorroLix.LoginPlatform.facebook;
                LorroLix.loginService.login(MenuScreen.this);
            }
        };
        slDialog.onGoogleLogin = new Runnable() {
            @Override
            public void run() {
                showLoading();
                LorroLix.LoginPlatform platform = LorroLix.LoginPlatform.gpgs;
                // On iOS the same option logs in through gamecenter instead of gpgs.
                if (LorroLix.platform == LorroLix.Platform.ios) platform = LorroLix.LoginPlatform.gamecenter;
                LorroLix.loginService.currentPlatform = platform;
                LorroLix.loginService.login(MenuScreen.this);
            }
        };
    }

}
