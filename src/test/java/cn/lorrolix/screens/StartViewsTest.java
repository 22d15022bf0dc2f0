/*
 * Builds the start screens' views in one headless game started once for the class and exited after
 * it. Each screen is made with a null game, and only initStage and initScreenUIs run before its ui
 * fields and named actors are checked.
 */
package cn.lorrolix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.backends.headless.HeadlessApplication;

import cn.lorrolix.frame.HeadlessAssets;

/**
 * The start screens build their views from ui/screen/*.xml and find the actors they look up.
 */
public class StartViewsTest {
	static HeadlessApplication app;

	@BeforeClass
	public static void loadStartGroups() throws InterruptedException {
		// Static, so the start groups load once for every test in the class.
		app = HeadlessAssets.startGame();
	}

	@AfterClass
	public static void stop() {
		app.exit();
	}

	@Test
	public void loadingScreenFindsItsBarAndLabel() {
		// No game and no initProperties; building the stage and the views needs neither.
		LoadingScreen screen = new LoadingScreen(null);
		screen.initStage();
		screen.initScreenUIs();

		assertNotNull(screen.ui.progressBar);
		assertNotNull(screen.ui.loadingLabel);
		// $ looks up an actor by name in the built view.
		assertNotNull(screen.$("gameName"));
	}

	@Test
	public void menuScreenShowsConnectAndPlayWithTheirWords() {
		MenuScreen screen = new MenuScreen(null);
		screen.initStage();
		screen.initScreenUIs();

		// Each button's label already holds its word once the views are built.
		assertEquals("Connect", screen.ui.connectButton.label.getText().toString());
		assertEquals("Play", screen.ui.playButton.label.getText().toString());
		assertTrue(screen.ui.connectGroup.isVisible());
		assertTrue(screen.ui.playButton.isVisible());
		assertNotNull(screen.ui.loadingImage);
	}
}
