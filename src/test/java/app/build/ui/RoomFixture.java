package app.build.ui;

import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.spy;

import org.junit.rules.TestRule;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import com.lorrolix.common.LorroLix;

import app.guide.GameStorage;
import app.guide.GuideManager;
import app.guide.StoryManager;
import app.util.AnimationUtil;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.HeadlessAssets;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.screens.RoomAScreen;

/**
 * The headless game with the start groups and the room groups loaded, progress cleared, and a room
 * screen built the way VGame shows it.
 */
public class RoomFixture {
	public static HeadlessApplication app;

	public static void start() throws InterruptedException {
		app = HeadlessAssets.startGame(RoomAScreen.class);
		// Each frame the tests render is 1/60 s, whatever the backend's own loop measures.
		Gdx.graphics = spy(Gdx.graphics);
		doReturn(1 / 60f).when(Gdx.graphics).getDeltaTime();
	}

	public static void stop() {
		app.exit();
	}

	/** start() before the test class and stop() after it. */
	public static TestRule classRule() {
		return HeadlessAssets.around(RoomFixture::start, RoomFixture::stop);
	}

	/** No rooms built, no story or tutorial seen, no stars or coins; fresh guide and story data. */
	public static void clearProgress() {
		GameStorage storage = GameStorage.getInstance();
		storage.settingsPrefs.clear();
		storage.settingsPrefs.flush();
		storage.dataPrefs.clear();
		storage.dataPrefs.flush();
		BuildRoomManager.getInstance().prefs.clear();
		BuildRoomManager.getInstance().prefs.flush();
		GuideManager.instance = null;
		StoryManager.instance = null;
		LorroLix.loginService = null;
	}

	/** Marks the room's first-visit story and tutorial as seen and its roles as already placed. */
	public static void skipIntro() {
		GameStorage storage = GameStorage.getInstance();
		AnimationUtil.putInt(storage.settingsPrefs, "storySeq", 1, true);
		AnimationUtil.putInt(storage.settingsPrefs, "guideSeq", 4, true);
		BuildRoomManager.getInstance().savePosition("roleA1", 120, 140);
	}

	/** Shows the screen as the current screen of a game (GameHolder) and lets it run a moment. */
	public static <T extends VScreen> T show(T screen) {
		VGame game = new VGame(null);
		game.currScreen = screen;
		GameHolder.set(game);
		screen.initStage();
		screen.initScreenUIs();
		screen.bindListeners();
		Taps.act(screen.getStage(), 0.5f);
		return screen;
	}
}
