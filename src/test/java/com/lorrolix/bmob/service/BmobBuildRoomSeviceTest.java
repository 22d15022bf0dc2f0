/*
 * Saves, updates, batch-saves and finds BuildRoom records through BmobClient.BuildRoomApi. call
 * from CloudTestBase turns each callback API into its BmobResult, and stored reads back the raw
 * JSON of a record by class and objectId.
 */
package com.lorrolix.bmob.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.bmob.BmobCallback.BmobResult;
import app.bmob.BmobClient;

import com.google.gson.JsonObject;
import com.lorrolix.bmob.entity.BuildRoom;

import org.junit.Test;

import java.util.List;

public class BmobBuildRoomSeviceTest extends CloudTestBase {

	/**
	 * Fills the owner, the room name, the history steps and the current steps.
	 */
	private static BuildRoom room(String userId, String name, String history, String current) {
		BuildRoom room = new BuildRoom();
		room.setUserId(userId);
		room.setRoomName(name);
		room.setHistorySteps(history);
		room.setCurrentSteps(current);
		return room;
	}

	@Test
	public void savesAndUpdatesOneRoom() throws Exception {
		BmobResult saved = call(cb -> BmobClient.BuildRoomApi.saveBuildRoom(room("u1", "garden", "1,2", "3"), cb));
		assertTrue(saved.success);
		String id = (String) saved.data;

		// The update carries only the objectId and currentSteps. The stored record keeps its
		// roomName and historySteps and gets "4" as current.
		BuildRoom update = new BuildRoom();
		update.setObjectId(id);
		update.setCurrentSteps("4");
		assertTrue(call(cb -> BmobClient.BuildRoomApi.updateBuildRoom(update, cb)).success);

		JsonObject stored = stored("BuildRoom", id);
		assertEquals("garden", stored.get("roomName").getAsString());
		assertEquals("1,2", stored.get("historySteps").getAsString());
		assertEquals("4", stored.get("currentSteps").getAsString());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void batchSavesRoomsAndFindsThemByUser() throws Exception {
		// The result's data is a list of new ids in input order: index 1 is the kitchen. List.of
		// needs Java 9 or later.
		BmobResult saved = call(cb -> BmobClient.BuildRoomApi.batchSaveBuildRooms(
				List.of(room("u1", "garden", "1", "2"), room("u1", "kitchen", "", "1")), cb));
		assertTrue(saved.message, saved.success);
		List<String> ids = (List<String>) saved.data;
		assertEquals("kitchen", stored("BuildRoom", ids.get(1)).get("roomName").getAsString());
		// A room of another user is saved so the search by "u1" has something to leave out.
		call(cb -> BmobClient.BuildRoomApi.saveBuildRoom(room("u2", "hall", "", ""), cb));

		// Only u1's two rooms come back, and the first one is the garden with current step "2". An
		// unknown user gives null data, not an empty list.
		BmobResult found = call(cb -> BmobClient.BuildRoomApi.findBuildRooms("u1", cb));
		List<BuildRoom> rooms = (List<BuildRoom>) found.data;
		assertEquals(2, rooms.size());
		assertEquals(ids.get(0), rooms.get(0).getObjectId());
		assertEquals("2", rooms.get(0).getCurrentSteps());
		assertNull(call(cb -> BmobClient.BuildRoomApi.findBuildRooms("u3", cb)).data);
	}
}
