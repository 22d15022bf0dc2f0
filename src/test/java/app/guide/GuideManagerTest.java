/*
 * Tutorial tests, driven by the guideSeq int in settingsPrefs. findGuide returns a sequence or
 * null according to that value. The room tests open room A with its story marked as seen and act
 * until GuideManager's maskGroup is on a stage. Taps then go to stage points, to check that only
 * the highlighted target reacts. Completing or skipping the room's sequence leaves guideSeq at 4.
 */
package app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.build.ui.BuildRoomManager;
import app.build.ui.RoomFixture;
import app.build.ui.Taps;
import app.util.AnimationUtil;
import cn.lorrolix.screens.RoomAScreen;

/**
 * The tutorial (guides.xml): sequences come in seq order, and the room's sequence masks the screen
 * round each target, waits for the tap on it, and can be skipped.
 */
public class GuideManagerTest {
	@ClassRule
	public static final TestRule headless = RoomFixture.classRule();

	@Before
	public void clear() {
		RoomFixture.clearProgress();
	}

	private static int guideSeq() {
		return AnimationUtil.getInt(GameStorage.getInstance().settingsPrefs, "guideSeq", 0);
	}

	@Test
	public void aSequenceIsOfferedOnlyWhileNoLaterOneHasEnded() {
		GuideManager manager = GuideManager.getInstance();
		assertNotNull(manager.findGuide("level_1"));
		assertNotNull(manager.findGuide("level_2"));

		// With guideSeq at 2, level_1 and passcondition_1 are no longer offered. level_2, whose
		// seq is 3, still is, and so is the seq-0 supply guide.
		AnimationUtil.putInt(GameStorage.getInstance().settingsPrefs, "guideSeq", 2, true);
		assertNull(manager.findGuide("level_1"));
		assertNull(manager.findGuide("passcondition_1"));
		assertEquals(3, manager.findGuide("level_2").seq);
		assertNotNull("seq 0 is always offered", manager.findGuide("supply_add10MovesFree"));
	}

	/** Room A with its story seen, acted until the tutorial's first mask shows. */
	private static Stage openUntilTheTutorial() {
		// Story seen and role placed, so the tutorial is the next thing the room shows. The 20
		// stars pay for step 1 and leave the 15 checked later.
		AnimationUtil.putInt(GameStorage.getInstance().settingsPrefs, "storySeq", 1, true);
		BuildRoomManager.getInstance().savePosition("roleA1", 120, 140);
		GameStorage.getInstance().setStars(20);
		Stage stage = RoomFixture.show(new RoomAScreen(null)).getStage();
		// Up to 200 frames of 1/30 s, about 6.7 s, for the first mask to appear.
		for (int i = 0; i < 200 && !masked(); i++) {
			Taps.act(stage, 1 / 30f);
		}
		return stage;
	}

	private static boolean masked() {
		// The mask counts only while it is on a stage, so a mask that has been removed reads as
		// not masked.
		return GuideManager.instance != null && GuideManager.instance.maskGroup != null
				&& GuideManager.instance.maskGroup.getStage() != null;
	}

	private static Vector2 centre(Actor a) {
		return a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
	}

	@Test
	public void theStepsHighlightTheirTargetsInOrderAndWaitForTheirTaps() {
		Stage stage = openUntilTheTutorial();
		assertTrue(masked());
		Actor marker = stage.getRoot().findActor("buildNew_1");

		// This point lies away from the marker. The mask stays, and no confirm dialog opens.
		Taps.tap(stage, 30, 30);
		Taps.act(stage, 1);
		assertTrue("a tap outside the target changes nothing", masked());
		assertNull(stage.getRoot().findActor("confirm"));

		Vector2 c = centre(marker);
		// The tap at the marker's stage centre reaches the marker through the mask and opens the
		// confirm step.
		Taps.tap(stage, c.x, c.y);
		Taps.act(stage, 1.5f);
		Actor confirm = stage.getRoot().findActor("confirm");
		assertNotNull("the target got the tap", confirm);
		assertTrue("the second step masks the confirm button", masked());

		c = centre(confirm);
		Taps.tap(stage, c.x, c.y);
		Taps.act(stage, 3);
		assertTrue(!masked());
		assertEquals(15, GameStorage.getInstance().getStars());
		// Finishing the room's sequence writes 4, the same value skipIntro uses.
		assertEquals(4, guideSeq());
	}

	@Test
	public void skipEndsTheTutorial() {
		Stage stage = openUntilTheTutorial();
		Actor skip = GuideManager.instance.maskGroup.findActor("skip");

		Taps.tap(skip);
		Taps.act(stage, 0.5f);

		assertTrue(!masked());
		// Skipping leaves the same guideSeq as finishing, and the room's first-time guide is no
		// longer offered.
		assertEquals(4, guideSeq());
		assertNull(GuideManager.getInstance().findGuide("guide_room_first_time"));
	}
}
