/*
 * Moves between room screens of a headless MainGame and checks the Spine overlay of
 * PhaseLoadingScreen on each move. Before each test, progress and the intro are cleared, the game
 * is registered with GameHolder, and RoomAScreen is shown. render steps game.render in 1/60 s
 * frames. chooseRoom waits for the room to accept input, taps the house button and then taps the
 * named choice actor.
 */
package cn.lorrolix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.build.ui.RoomFixture;
import app.build.ui.Taps;
import app.guide.GameStorage;
import app.player.PlayerData;
import app.ui.MainGame;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.HeadlessAssets;

/**
 * The rooms open from the room choice dialog of a room screen, through the loading overlay whose
 * Spine character comes in, idles and goes out.
 */
public class RoomScreensTest {
	@ClassRule
	public static final TestRule headless = RoomFixture.classRule();
	MainGame game;

	@Before
	public void startInRoomA() {
		RoomFixture.clearProgress();
		RoomFixture.skipIntro();
		game = new MainGame(null);
		game.initLoadingScreen();
		// The game is registered before the first screen is set.
		GameHolder.set(game);
		game.setScreen(game.getScreenByClass(RoomAScreen.class));
		render(1);
	}

	private void render(float seconds) {
		// About 60 frames per simulated second. Taps.act gets zero seconds, so time moves forward
		// only through game.render.
		for (float t = 0; t < seconds; t += 1 / 60f) {
			game.render();
			Taps.act(game.getCurrScreen().getStage(), 0);
		}
	}

	private String overlayAnimation() {
		// Reads the name of the animation on track 0; an empty track would make getCurrent return
		// null.
		return ((PhaseLoadingScreen) game.loadingScreen).ui.spineActor.animationState.getCurrent(0).getAnimation().getName();
	}

	private void chooseRoom(String group) {
		BuildScreen room = (BuildScreen) game.getCurrScreen();
		// Waits up to 200 steps of 1/30 s, about 6.7 s, for the room to become interactive. The
		// taps follow even if it never does.
		for (int i = 0; i < 200 && !room.buildRoomGroup.interactive; i++) {
			render(1 / 30f);
		}
		Taps.tap(room.ui.houseButton);
		render(0.5f);
		Actor choice = room.getStage().getRoot().findActor(group);
		Taps.tap(choice);
	}

	@Test
	public void eachRoomOpensFromTheRoomChoiceThroughTheLoadingOverlay() {
		// The rooms and the group names match by index. The tour ends in RoomA, the room it starts
		// from, so every move goes through the loading overlay.
		Class<?>[] rooms = { RoomBScreen.class, RoomCScreen.class, RoomDScreen.class, RoomAScreen.class };
		String[] groups = { "roomBGroup", "roomCGroup", "roomDGroup", "roomAGroup" };
		for (int i = 0; i < rooms.length; i++) {
			chooseRoom(groups[i]);
			assertTrue(game.getCurrScreen() instanceof PhaseLoadingScreen);
			// After 0.3 s the overlay plays "enter"; 4 more seconds reach the room, with the
			// overlay playing "out".
			render(0.3f);
			assertEquals("enter", overlayAnimation());
			render(4);

			assertEquals(rooms[i], game.getCurrScreen().getClass());
			assertEquals("out", overlayAnimation());
			assertNull("the overlay and the room left are gone", game.prevScreen);
			// The room screen and its build group must name the same room.
			assertEquals(((BuildScreen) game.getCurrScreen()).roomName,
					((BuildScreen) game.getCurrScreen()).buildRoomGroup.roomName);
		}
	}

	@Test
	public void theLevelMapOpensTheLastRoomBuiltIn() throws InterruptedException {
		// Loads the level map's group first. The saved avatar name "roomC" decides which room the
		// map's "room" actor opens.
		HeadlessAssets.loadGroup(LevelScreen.class);
		PlayerData user = GameStorage.getInstance().loadUserData();
		user.avatarFileName = "roomC";
		GameStorage.getInstance().saveUserData(user);
		game.goScreen(LevelScreen.class, null);
		render(4);
		assertEquals(LevelScreen.class, game.getCurrScreen().getClass());
		Actor room = game.getCurrScreen().getStage().getRoot().findActor("room");
		Taps.tap(room);
		render(4);
		assertEquals(RoomCScreen.class, game.getCurrScreen().getClass());
	}
}
