/*
 * Tests of room A's first-visit story. With progress cleared, the screen is acted until
 * StoryManager's storyGroup is on a stage. Each tap at a fixed stage point then advances one line,
 * read back from the name and text labels. Ending the story, or skipping it, leaves storySeq at 1,
 * after which the story is no longer playable and the tutorial mask follows.
 */
package app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.build.ui.RoomFixture;
import app.build.ui.TalkingRole;
import app.build.ui.Taps;
import app.util.AnimationUtil;
import cn.lorrolix.screens.RoomAScreen;

/**
 * The story of the first visit to room A (storys.xml): it plays once the roles have come in, one
 * line per tap, and can be skipped.
 */
public class StoryManagerTest {
	@ClassRule
	public static final TestRule headless = RoomFixture.classRule();

	@Before
	public void clear() {
		// storySeq stays unset, so opening the room starts the story.
		RoomFixture.clearProgress();
	}

	/** Room A on a first visit, acted until the story shows its first line. */
	private static Stage openUntilTheStory() {
		Stage stage = RoomFixture.show(new RoomAScreen(null)).getStage();
		// Up to 300 frames of 1/30 s, ten seconds, for the roles to come in and the first line to
		// show.
		for (int i = 0; i < 300 && line(stage) == null; i++) {
			Taps.act(stage, 1 / 30f);
		}
		return stage;
	}

	private static Group line(Stage stage) {
		// Null unless the story group exists and is on a stage, which is how the test tells that
		// the story has ended.
		return StoryManager.instance == null || StoryManager.instance.storyGroup == null
				|| StoryManager.instance.storyGroup.getStage() == null ? null : StoryManager.instance.storyGroup;
	}

	private static String says(Stage stage) {
		Group g = line(stage);
		// Joined as "name: text", the form the assertions compare against.
		return ((Label) g.findActor("nameLabel")).getText() + ": " + ((Label) g.findActor("textLabel")).getText();
	}

	@Test
	public void theLinesPlayInOrderOnePerTapAndTheStoryPlaysOnce() {
		Stage stage = openUntilTheStory();
		assertEquals("Mia: Welcome home! This room needs some work.", says(stage));
		TalkingRole mia = stage.getRoot().findActor("roleA1");
		// Half a second later, the line's task has shown a bubble on the role that speaks.
		Taps.act(stage, 0.5f);
		assertTrue("a line's task makes its role talk", mia.bubble.isVisible());

		// Any tap moves on by one line. The third tap, after the last line, closes the story.
		Taps.tap(stage, 360, 640);
		Taps.act(stage, 1);
		assertEquals("Leo: Every level you win gives us stars.", says(stage));
		Taps.tap(stage, 360, 640);
		Taps.act(stage, 1);
		assertTrue(says(stage).startsWith("Mia: Let's spend them"));
		Taps.tap(stage, 360, 640);
		Taps.act(stage, 1);

		assertNull(line(stage));
		assertEquals(1, AnimationUtil.getInt(GameStorage.getInstance().settingsPrefs, "storySeq", 0));
		assertNull(StoryManager.instance.findPlayableStory("story_room_first_time"));
	}

	@Test
	public void skippingEndsTheStoryAndTheRoomGoesOn() {
		Stage stage = openUntilTheStory();
		Label skip = line(stage).findActor("storySkipLabel");
		assertNotNull(skip);

		Taps.tap(skip);
		// Four seconds after the skip, the story is gone and the tutorial's mask group has been
		// created.
		Taps.act(stage, 4);

		assertNull(line(stage));
		assertEquals(1, AnimationUtil.getInt(GameStorage.getInstance().settingsPrefs, "storySeq", 0));
		assertFalse("the tutorial follows the story", GuideManager.getInstance().maskGroup == null);
	}
}
