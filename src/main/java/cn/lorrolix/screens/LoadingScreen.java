/*
 * Shows load progress as a bar and a localized percentage while this screen's phase loads, then
 * finishes startup once per visit: it fills in the logged-in player's head picture if needed,
 * records a start time, flags a new start, grants the first-play reward when enabled and goes to
 * MenuScreen. initProperties must run before afterRender, since it resets jumping and reads the
 * loading text.
 */
package cn.lorrolix.screens;

import app.media.AudioManager;
import app.media.session.rpc.ActorLookup;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.utils.PhaseResourceLoader;

import app.ui.LabelActorHolder;
import app.player.PlayerData;
import app.guide.GameStorage;

import app.AppConfig;
import app.util.AnimationUtil;

public class LoadingScreen extends VScreen {
    public LabelActorHolder ui = new LabelActorHolder();
    public boolean jumping;
    public String loadingString;
    public LoadingScreen(VGame game) {
        super(game);
    }

    private void checkSetHeadImage() {
        if(LorroLix.loginService!=null && LorroLix.loginService.isLogined()){
            PlayerData gameUser = GameStorage.getInstance().loadUserData();
            SocializeUser user = gameUser.socializeUser;
            String path = user.getHeadPicFileName();
            // A head file name that is missing or does not start with head is replaced with the
            // stored one, and the user is synced through ActorLookup.syncUser.
            if(path==null || !path.startsWith("head")){
                String existPic = GameStorage.getInstance().getHeadPicFileName(user);
                user.setHeadPicFileName(existPic);
                ActorLookup.syncUser(gameUser, null, null);
            }
        }
    }

    @Override
    public void afterRender(float delta) {
        float progress = LorroLix.resourceLoader.assets.getProgress();
        ui.progressBar.setProgress(progress);

        // The percentage is truncated: a progress of 0.456 shows 45%.
        String percent = (int)(progress*100)+"%";
        ui.loadingLabel.setText(loadingString+" ... "+percent);

        if(PhaseResourceLoader.getInstance().update()&&!jumping){
            jumping =true;
            checkSetHeadImage();
            startPlay();
            game.putData("newStart", true);
            // firstPlay defaults to true, so the reward check happens on the first run only; the
            // flag is then stored as false whatever the outcome.
            boolean first = AnimationUtil.getBoolean(GameStorage.getInstance().settingsPrefs, "firstPlay", true);
            if(first){
                checkReward();
            }
            AnimationUtil.putBoolean(GameStorage.getInstance().settingsPrefs, "firstPlay", false, true);
            game.goScreen(MenuScreen.class);
        }
    }

    private void checkReward() {
        if(AppConfig.rewardEnabled){
            GameStorage.getInstance().setStars(1000);
            GameStorage.getInstance().setSavingCoins(11000);
            GameStorage.getInstance().setCoins(10000);
            BoosterType[] types = BoosterType.values();
            // The first four BoosterType constants each get 20, so the enum must have at least
            // four.
            for(int i = 0; i < 4; i++){
                GameStorage.getInstance().setBoosterCount(types[i], 20);
            }
        }
    }

    @Override
	public void initAudios() {
		AudioManager.playMusic("music.level.bg");
	}

	private void startPlay() {
		// Start time in ms since the epoch, stored in the settings preferences.
		AnimationUtil.putLong(GameStorage.getInstance().settingsPrefs, "startTime", System.currentTimeMillis(), true);
    }

    public void initProperties() {
        jumping =false;
        loadingString =  LorroLix.localization.get2("strings/label_loading");
    }

	@Override
	public void initScreenUIs() {
		super.bindUI("ui/screen/loading_screen.xml");
		Group root = stage.getRoot();
		Group loadingGroup = root.findActor("loadingGroup");
		Image gameName = root.findActor("gameName");
		ui.loadingLabel = root.findActor("loadingLabel");
		ui.progressBar = root.findActor("progressBar");
	}

	@Override
	public void loadResources() {
		PhaseResourceLoader.getInstance().load(getClass().getName());
	}
}
