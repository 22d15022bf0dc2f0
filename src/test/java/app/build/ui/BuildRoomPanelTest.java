/*
 * UI tests of building in room A. Each test clears progress, skips the intro, seeds rooms through
 * BuildRoomManager, opens RoomAScreen through RoomFixture.show and acts it until buildRoomGroup is
 * interactive. Input reaches the stage only through Taps on actors found by name, and time only
 * through stage steps of 1/30 s. Assertions read GameStorage, the manager's saved string (history,
 * a bar, then the current step) and the actor tree.
 */
package app.build.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.google.gson.JsonObject;
import com.lorrolix.bmob.entity.BuildRoom;
import com.lorrolix.bmob.service.CloudTestBase;
import com.lorrolix.common.LorroLix;

import app.guide.GameStorage;
import app.login.LoginManager;
import app.spine.widget.SpineActor;
import app.ui.dialog.LotteryRewardDialog;
import app.util.AnimationUtil;
import bmob.standin.BmobStandIn;
import cn.lorrolix.screens.RoomAScreen;

/**
 * Building in room A by tapping its markers: a step costs its stars, plays its animation and is
 * saved (in the cloud too when logged in); a running build is finished with coins; the last step
 * ends in fireworks and the room reward; the roles talk.
 */
public class BuildRoomPanelTest {
	@ClassRule
	public static final TestRule headless = RoomFixture.classRule();

	@Before
	public void clear() {
		RoomFixture.clearProgress();
		// Story and tutorial are marked as seen, so no mask covers the markers that the taps aim
		// at.
		RoomFixture.skipIntro();
	}

	private static void store(String history, String current) {
		BuildRoom room = new BuildRoom();
		room.setRoomName("roomA");
		room.setHistorySteps(history);
		room.setCurrentSteps(current);
		BuildRoomManager.getInstance().saveRoom(room);
	}

	/** Room A once its opening zoom has ended and it takes input. */
	private static RoomAScreen open() {
		return untilInteractive(RoomFixture.show(new RoomAScreen(null)));
	}

	private static RoomAScreen untilInteractive(RoomAScreen screen) {
		// The wait is capped at 150 frames of 1/30 s, five seconds of stage time. The screen is
		// returned whether or not it became interactive.
		for (int i = 0; i < 150 && !screen.buildRoomGroup.interactive; i++) {
			Taps.act(screen.getStage(), 1 / 30f);
		}
		return screen;
	}

	/**
	 * findActor searches the whole tree and returns null when no actor has the name. The generic
	 * cast means an actor of the wrong type fails only where the result is assigned.
	 */
	private static <T extends Actor> T find(Stage stage, String name) {
		return stage.getRoot().findActor(name);
	}

	@Test
	public void aConfirmedStepCostsItsStarsPlaysAndIsSaved() {
		// 12 stars buys step 1 at 5 stars, which leaves the 7 checked below both in storage and on
		// the star counter.
		GameStorage.getInstance().setStars(12);
		RoomAScreen screen = open();
		Stage stage = screen.getStage();

		Taps.tap(find(stage, "buildNew_1"));
		Taps.act(stage, 1);
		Actor boxes = find(stage, "roomA_boxes");
		assertTrue("the part to remove blinks", boxes.hasActions());
		Taps.tap(find(stage, "confirm"));
		Taps.act(stage, 3);

		assertEquals(7, GameStorage.getInstance().getStars());
		assertEquals(7, screen.myStarItem.count);
		String saved = BuildRoomManager.getInstance().prefs.getString("roomA");
		// An empty history before the bar, then step 1 as the current step, followed by its finish
		// time.
		assertTrue(saved, saved.startsWith("|1:0:"));
		assertNotNull("the running build's marker", find(stage, "buildState_1"));
		assertNull(find(stage, "confirm"));
	}

	@Test
	public void tooFewStarsBuildNothing() {
		// 4 stars is one short of step 1's price. No confirm dialog opens, and nothing is spent or
		// saved.
		GameStorage.getInstance().setStars(4);
		RoomAScreen screen = open();
		Stage stage = screen.getStage();

		Taps.tap(find(stage, "buildNew_1"));
		Taps.act(stage, 1);

		assertNull(find(stage, "confirm"));
		assertEquals(4, GameStorage.getInstance().getStars());
		assertEquals("", BuildRoomManager.getInstance().prefs.getString("roomA"));
	}

	@Test
	public void coinsFinishARunningBuildAndTheBuiltPartAppears() {
		// The finish time is one hour ahead, so step 2 is still running when the room opens.
		store("1:0", "2:0:" + (System.currentTimeMillis() + 3600000));
		GameStorage.getInstance().setCoins(100);
		RoomAScreen screen = open();
		Stage stage = screen.getStage();
		BuildReminderGroup marker = find(stage, "buildState_2");
		assertFalse(marker.finished);

		Taps.tap(marker);
		Taps.act(stage, 4);

		// Finishing the running build with coins took 20 of the 100.
		assertEquals(80, GameStorage.getInstance().getCoins());
		// Step 2 moves into the history and the current part is left empty.
		assertEquals("1:0,2:0|", BuildRoomManager.getInstance().prefs.getString("roomA"));
		assertTrue(find(stage, "2").isVisible());
		assertNotNull("the next step is offered", find(stage, "buildNew_3"));
	}

	@Test
	public void aRoomWhoseSavedStepsTheTemplateLacksStillOpens() {
		// Steps 9 and 8 are unknown to the template. The room must still open, and the known step
		// 1 must still hide the boxes.
		store("1:0,9:0", "8:0:0");
		RoomAScreen screen = open();

		assertTrue(screen.buildRoomGroup.interactive);
		assertNull("the built step is still applied", find(screen.getStage(), "roomA_boxes"));
	}

	@Test
	public void theLastStepEndsInFireworksAndTheRoomReward() {
		// A finish time of 0 has already passed, so tapping step 4's marker completes the room's
		// last step.
		store("1:0,2:0,3:0", "4:0:0");
		RoomAScreen screen = open();
		Stage stage = screen.getStage();

		Taps.tap(find(stage, "buildState_4"));
		// 1.2 s after the tap, a SpineActor on the root plays "explode"; three more seconds bring
		// the full room, the OK image and the reward dialog.
		Taps.act(stage, 1.2f);
		boolean fireworks = false;
		for (Actor a : stage.getRoot().getChildren()) {
			fireworks |= a instanceof SpineActor && "explode".equals(((SpineActor) a).animationState.getCurrent(0).getAnimation().getName());
		}
		assertTrue("fireworks play", fireworks);
		Taps.act(stage, 3);

		assertTrue(screen.buildRoomGroup.roomData.isFull());
		assertTrue(screen.ui.okImage.isVisible());
		boolean reward = false;
		for (Actor a : stage.getRoot().getChildren()) {
			reward |= a instanceof LotteryRewardDialog;
		}
		assertTrue("the room reward opens", reward);
	}

	@Test
	public void theRolesTalkOnIdleAndWhenAStepIsBuilt() {
		store("1:0", "2:0:0");
		// Opened without waiting for input, so the idle talk is checked while the room's opening
		// still runs.
		RoomAScreen screen = RoomFixture.show(new RoomAScreen(null));
		Stage stage = screen.getStage();
		TalkingRole role = find(stage, "roleA1");
		assertTrue("idle talk", role.bubble.isVisible());
		assertFalse(role.bubble.views.textLabel.getText().toString().isEmpty());

		untilInteractive(screen);
		Taps.act(stage, 3);
		// Both roles' lastBubbleTime is reset, so whether a bubble shows after the tap does not
		// hang on when they last talked.
		role.lastBubbleTime = 0;
		((TalkingRole) find(stage, "roleA2")).lastBubbleTime = 0;
		Taps.tap(find(stage, "buildState_2"));

		boolean happy = false;
		// Right after the tap, at least one role's track 0 plays "happy".
		for (TalkingRole r : screen.buildRoomGroup.roleActors) {
			happy |= "happy".equals(r.roleActor.animationState.getCurrent(0).getAnimation().getName());
		}
		assertTrue("the role nearer the built part cheers", happy);
		Taps.act(stage, 0.5f);
		assertTrue(screen.buildRoomGroup.roleActors.get(0).bubble.isVisible()
				|| screen.buildRoomGroup.roleActors.get(1).bubble.isVisible());
	}

	@Test
	public void aStepBuiltWhileLoggedInIsSavedToTheCloud() throws Exception {
		// The cloud service is stopped in finally, so a failed assert does not leave it running
		// for later tests.
		BmobStandIn cloud = CloudTestBase.startStandIn();
		try {
			LorroLix.loginService = mock(LoginManager.class);
			when(LorroLix.loginService.isLogined()).thenReturn(true);
			// The objectId stored here turns up as the row's userId below.
			AnimationUtil.putString(GameStorage.getInstance().settingsPrefs, "objectId", "u1", true);
			// Exactly step 1's price, so the build goes through with nothing left over.
			GameStorage.getInstance().setStars(5);
			RoomAScreen screen = open();
			Stage stage = screen.getStage();

			Taps.tap(find(stage, "buildNew_1"));
			Taps.act(stage, 1);
			Taps.tap(find(stage, "confirm"));
			Taps.act(stage, 2);
			// The upload ends off this thread, so the test polls for up to 100 × 50 ms, five
			// seconds, until the BuildRoom table has a row.
			for (int i = 0; i < 100 && cloud.table("BuildRoom").isEmpty(); i++) {
				Thread.sleep(50);
			}

			JsonObject stored = cloud.table("BuildRoom").get(0);
			assertEquals("u1", stored.get("userId").getAsString());
			assertEquals("roomA", stored.get("roomName").getAsString());
			assertTrue(stored.get("currentSteps").getAsString().startsWith("1:0:"));
			String objectId = stored.get("objectId").getAsString();
			// The cloud's objectId is then written back into the local room, so the test polls
			// again before comparing.
			for (int i = 0; i < 100 && BuildRoomManager.getInstance().loadRoom("roomA").getObjectId() == null; i++) {
				Thread.sleep(50);
			}
			assertEquals("the cloud id is kept locally", objectId, BuildRoomManager.getInstance().loadRoom("roomA").getObjectId());
		} finally {
			CloudTestBase.stopStandIn(cloud);
		}
	}
}
