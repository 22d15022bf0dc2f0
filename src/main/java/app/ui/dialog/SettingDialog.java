/*
 * Settings panel for audio, login and navigation. Music and sound each use a pair of images; a tap
 * flips the AudioManager flag, swaps which image is visible and stores the choice in
 * AudioManager.settings. Other buttons open profile, language, consent and redeem dialogs centered
 * on the current stage, or hide this dialog and then change screens. initUI finds the widgets,
 * works out the login state from stored data and the login service, and sets every pair's
 * visibility to match. The version label shows the app version and hides a tap gesture that
 * toggles test mode.
 */
package app.ui.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.MenuScreen;

import app.AppConfig;
import app.device.AppVersionProvider;
import app.guide.GameStorage;
import app.login.LoginManager;
import app.media.AudioManager;
import app.media.GroupCopier;
import app.media.UiUtils;
import app.player.PlayerData;
import app.text.MessageBuilder;
import app.ui.RewardPanel;
import app.util.AnimationUtil;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import java.util.HashMap;

public class SettingDialog extends BaseDialog{

    /**
     * Widgets found by name in initUI; every listener in bindListeners dereferences them.
     */
    public RewardPanel ui = new RewardPanel();

    /**
     * Null until initUI loads it; the connect listener reads logined from it.
     */
    public PlayerData userInfo;

    public SettingDialog(){
        super(true);
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/setting_dialog.xml");
    }

    @Override
    public void bindListeners() {
        // Tapping musicOnImage turns music off and shows musicOffImage instead. Exactly one image
        // of each pair is visible.
        ui.musicOnImage.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                AudioManager.musicOn = false;
                ui.musicOnImage.setVisible(false);
                ui.musicOffImage.setVisible(true);
                // Turning music off pauses it rather than stopping it.
                AudioManager.pauseMusic();
                // The new value is stored in AudioManager.settings under the key musicOn.
                AnimationUtil.putBoolean(AudioManager.settings, "musicOn", false, true);
                AudioManager.musicOn = false;
            }
        });
        // Tapping musicOffImage restarts the level music.
        ui.musicOffImage.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                AudioManager.musicOn = true;
                ui.musicOnImage.setVisible(true);
                ui.musicOffImage.setVisible(false);
                AudioManager.playMusic("music.level.bg");
                AnimationUtil.putBoolean(AudioManager.settings, "musicOn", true, true);
                AudioManager.musicOn = true;
            }
        });
        // The sound pair follows the same swap as the music pair.
        ui.soundOnImage.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                AudioManager.soundOn = false;
                ui.soundOnImage.setVisible(false);
                ui.soundOffImage.setVisible(true);
                // Unlike music, no playback call is made here; only the flag and the stored
                // soundOn value change.
                AnimationUtil.putBoolean(AudioManager.settings, "soundOn", false, true);
                AudioManager.soundOn = false;
            }
        });
        ui.soundOffImage.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                AudioManager.soundOn = true;
                ui.soundOnImage.setVisible(true);
                ui.soundOffImage.setVisible(false);
                AnimationUtil.putBoolean(AudioManager.settings, "soundOn", true, true);
                AudioManager.soundOn = true;
            }
        });
        // A logged-in player is logged out and sent to the menu. Anyone else goes to the menu with
        // willLogin set.
        ui.connectButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                // Navigation runs in the hide callback, after this dialog has hidden.
                hide(new Runnable() {
                    @Override
                    public void run() {
                        if(userInfo.logined) {
                            // If the player counts as logged in but no login service exists, the
                            // dialog hides and nothing else happens.
                            if(LorroLix.loginService != null) {
                                ((LoginManager) LorroLix.loginService).logout(null);
                                GameHolder.get().goScreen(MenuScreen.class);
                            }
                        }else{
                            HashMap<String, Object> props = new HashMap<>();
                            // MenuScreen receives willLogin through this property map.
                            props.put("willLogin", true);
                            GameHolder.get().goScreen(MenuScreen.class, props);
                        }
                    }
                });
            }
        });
        // profileButton is visible only when logged in.
        ui.profileButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                // Each sub-dialog is built with create() before it is added, then centered; with
                // no stage, it is built but never shown. The language, consent and redeem buttons
                // follow the same steps.
                ProfileDialog dialog = new ProfileDialog();
                dialog.create();
                Stage stage = getStage();
                if(stage != null){
                    stage.addActor(dialog);
                    UiUtils.centerInStage(dialog, stage);
                }
            }
        });
        ui.languageButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                SelectLanguageDialog dialog = new SelectLanguageDialog();
                dialog.create();
                Stage stage = getStage();
                if(stage != null){
                    stage.addActor(dialog);
                    UiUtils.centerInStage(dialog, stage);
                }
            }
        });
        // menuButton returns to the menu screen after the hide.
        ui.menuButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                hide(new Runnable() {
                    @Override
                    public void run() {
                        GameHolder.get().goScreen(MenuScreen.class);
                    }
                });
            }
        });
        // privacyPolicyButton opens ConsentDialog.
        ui.privacyPolicyButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                BaseDialog dialog = new ConsentDialog();
                dialog.create();
                Stage stage = getStage();
                if(stage != null){
                    stage.addActor(dialog);
                    UiUtils.centerInStage(dialog, stage);
                }
            }
        });
        ui.redeemCodeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                RedeemCodeDialog dialog = new RedeemCodeDialog();
                dialog.create();
                Stage stage = getStage();
                if(stage != null){
                    stage.addActor(dialog);
                    UiUtils.centerInStage(dialog, stage);
                }
            }
        });
        // Tapping the version label ten times toggles test mode.
        ui.versionLabel.addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                // The tap count grows with quick successive taps, so only the tenth of a run
                // matches and later taps in that run do not toggle again.
                if(count == 10){
                    AppConfig.testMode = !AppConfig.testMode;
                    refreshVersionLabel();
                }
            }
        });
    }

    @Override
    public void initUI() {
        // Every widget must be looked up here before any listener or refreshVersionLabel uses it.
        ui.versionLabel = findActor("version");
        ui.musicOffImage = findActor("musicOff");
        ui.musicOnImage = findActor("musicOn");
        ui.soundOffImage = findActor("soundOff");
        ui.soundOnImage = findActor("soundOn");
        ImageButton closeImageButton = findActor("close");
        ui.connectButton = findActor("connect");
        ui.languageButton = findActor("language");
        ui.menuButton = findActor("menu");
        ui.privacyPolicyButton = findActor("privacyPolicy");
        ui.profileButton = findActor("profile");
        ui.redeemCodeButton = findActor("redeemCode");

        // versionLabel must be assigned before this call.
        refreshVersionLabel();

        // logined comes from stored data. The login service can set it to true here but never to
        // false.
        userInfo = GameStorage.getInstance().loadUserData();
        // The login service is cast to LoginManager to ask whether a session is active.
        if(LorroLix.loginService != null && ((LoginManager) LorroLix.loginService).isLogined()){
            userInfo.logined = true;
        }
        // Exactly one of the profile and connect buttons is visible, chosen by logined.
        if(userInfo.logined){
            ui.profileButton.setVisible(true);
            ui.connectButton.setVisible(false);
        }else{
            ui.profileButton.setVisible(false);
            ui.connectButton.setVisible(true);
        }

        // The image pairs start out matching the current AudioManager flags, so each tap swaps to
        // the other image.
        if(AudioManager.musicOn){
            ui.musicOnImage.setVisible(true);
            ui.musicOffImage.setVisible(false);
        }else{
            ui.musicOnImage.setVisible(false);
            ui.musicOffImage.setVisible(true);
        }

        if(AudioManager.soundOn){
            ui.soundOnImage.setVisible(true);
            ui.soundOffImage.setVisible(false);
        }else{
            ui.soundOnImage.setVisible(false);
            ui.soundOffImage.setVisible(true);
        }
    }

    /**
     * Shows the localized version name, with "-test" appended while test mode is on. With no
     * platform service (the desktop start), as in MenuScreen, the version is empty.
     */
    public final void refreshVersionLabel(){
        String version = LorroLix.platformService == null ? "" : ((AppVersionProvider) LorroLix.platformService).getVersionName();
        // format2 puts the version name into the localized label text.
        version = LorroLix.localization.format2("strings/label_version", version);
        if(AppConfig.testMode){
            // E.g. a label of "Version 1.0" becomes "Version 1.0-test".
            version = MessageBuilder.concat(version, "-test");
        }
        ui.versionLabel.setText(version);
    }
}
