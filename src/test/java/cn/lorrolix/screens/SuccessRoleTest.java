/*
 * Shows SuccessScreen with a context whose "view" entry is a mocked LevelStageController. Its
 * board is a mocked LevelState2 with a new LevelConfig at level 1. The screen's resource group
 * loads once for the class, and RoomFixture.show displays the screen. The role's Spine animation
 * is then read before and after two simulated seconds.
 */
package cn.lorrolix.screens;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import app.build.ui.RoomFixture;
import app.build.ui.Taps;
import app.level.data.LevelConfig;
import app.match.board.LevelStageController;
import app.match.board.LevelState2;
import cn.lorrolix.frame.HeadlessAssets;

/**
 * The role on the success screen comes in, then idles.
 */
public class SuccessRoleTest {
	@ClassRule
	public static final TestRule headless = RoomFixture.classRule();

	@BeforeClass
	public static void loadTheSuccessScreen() throws InterruptedException {
		HeadlessAssets.loadGroup(SuccessScreen.class);
	}

	@Test
	public void theRoleComesInThenIdles() {
		RoomFixture.clearProgress();
		// Fields of a Mockito mock are plain fields, so these assignments stick and are not
		// stubbed.
		LevelState2 board = mock(LevelState2.class);
		board.moveState = new LevelConfig();
		board.level = 1;
		LevelStageController view = mock(LevelStageController.class);
		view.board = board;
		Map<String, Object> context = new HashMap<String, Object>();
		context.put("view", view);
		SuccessScreen screen = new SuccessScreen(null);
		// The context with the "view" entry is in place before initProperties runs.
		screen.setContextMap(context);
		screen.initProperties();
		RoomFixture.show(screen);

		assertEquals("enter", screen.ui.roleActor.animationState.getCurrent(0).getAnimation().getName());
		// Advancing the stage by 2 s moves the role from "enter" to "idle".
		Taps.act(screen.getStage(), 2);
		assertEquals("idle", screen.ui.roleActor.animationState.getCurrent(0).getAnimation().getName());
	}
}
