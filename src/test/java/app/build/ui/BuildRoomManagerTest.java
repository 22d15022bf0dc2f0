/*
 * Tests of BuildRoomManager's singleton against its own preferences. Each test stores room A's
 * history and current steps through saveRoom. It then reads back the BuildQueue that getRoomState
 * derives from them: the steps on offer, the builds that are running, the level, and whether the
 * room is full. clear() must run before each test, so that rooms stored by one test never reach
 * the next.
 */
package app.build.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import com.lorrolix.bmob.entity.BuildRoom;

/**
 * Which step a room offers, what it costs, and how its progress is kept (buildRooms.xml, room A:
 * steps 1..4 at 5, 10, 15 and 10 stars).
 */
public class BuildRoomManagerTest {
	@ClassRule
	public static final TestRule headless = RoomFixture.classRule();
	BuildRoomManager manager;

	@Before
	public void clear() {
		RoomFixture.clearProgress();
		// The instance is fetched after clearProgress, so its prefs start with no rooms stored.
		manager = BuildRoomManager.getInstance();
	}

	/**
	 * Always writes room A. Only the history string and the current string vary between calls.
	 */
	private void store(String history, String current) {
		BuildRoom room = new BuildRoom();
		room.setRoomName("roomA");
		room.setHistorySteps(history);
		room.setCurrentSteps(current);
		manager.saveRoom(room);
	}

	@Test
	public void offersTheFirstUnbuiltStepInFileOrderAtItsStarPrice() {
		// With nothing stored, only step 1 is offered, at 5 stars.
		BuildQueue fresh = manager.getRoomState("roomA");
		assertEquals(1, fresh.items.size());
		assertEquals(1, fresh.items.get(0).id);
		assertEquals(5, fresh.items.get(0).price);

		// Steps 1 and 2 built: the offer moves on to step 3 at 15 stars. The level is 50 here,
		// with two of four steps built, and 100 below once all four are built.
		store("1:0,2:0", "");
		BuildQueue twoBuilt = manager.getRoomState("roomA");
		assertEquals(3, twoBuilt.items.get(0).id);
		assertEquals(15, twoBuilt.items.get(0).price);
		assertEquals(50, twoBuilt.level);
		assertFalse(twoBuilt.isFull());
	}

	@Test
	public void offersNothingWhileAStepIsBuildingAndNothingOnceFull() {
		// A current entry means a step is still building, so nothing is offered. The entry's third
		// field comes back as the finish time, 1000.
		store("1:0", "2:0:1000");
		BuildQueue building = manager.getRoomState("roomA");
		assertTrue(building.items.isEmpty());
		assertEquals(2, building.finishedItems.get(0).item.id);
		assertEquals(1000, building.finishedItems.get(0).finishTime);

		store("1:0,2:0,3:0,4:0", "");
		BuildQueue full = manager.getRoomState("roomA");
		assertTrue(full.items.isEmpty());
		assertTrue(full.isFull());
		assertEquals(100, full.level);
	}

	@Test
	public void aStoredStepTheTemplateLacksIsSkipped() {
		// Step 9 is not in room A's template. It is passed over rather than failing, so step 2 is
		// still the next offer.
		store("1:0,9:0", "");
		assertEquals(2, manager.getRoomState("roomA").items.get(0).id);
	}

	@Test
	public void aSubmittedRoomIsRestoredFromLocalStorageWithItsCloudId() {
		BuildRoom room = new BuildRoom();
		room.setRoomName("roomB");
		room.setHistorySteps("1:0");
		room.setCurrentSteps("2:0:99");
		room.setObjectId("obj1");
		manager.submitRoom(room);

		// Clearing the singleton forces a new manager, so the room, including its cloud objectId,
		// has to come back from local storage.
		BuildRoomManager.instance = null;
		BuildRoom restored = BuildRoomManager.getInstance().loadRoom("roomB");
		assertEquals("1:0", restored.getHistorySteps());
		assertEquals("2:0:99", restored.getCurrentSteps());
		assertEquals("obj1", restored.getObjectId());
		assertEquals("roomB", restored.getRoomName());
	}

}
