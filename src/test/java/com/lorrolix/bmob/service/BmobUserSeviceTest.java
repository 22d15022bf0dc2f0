/*
 * Registers SocializeUser records on the GPGS channel through BmobClient.userService, then finds,
 * fetches, updates, ranks and pages them. register uses the channel id as the username, so page
 * can identify leaderboard entries by username. Results come through call and raw records through
 * stored from CloudTestBase.
 */
package com.lorrolix.bmob.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.bmob.BmobCallback.BmobResult;
import app.bmob.BmobClient;

import com.google.gson.JsonObject;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.bmob.entity.resps.GetUserRankPositionResp;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BmobUserSeviceTest extends CloudTestBase {

	/**
	 * Fails the test with the service message if the save does not succeed.
	 */
	private String register(String channalUserId, int passLevel, int challengeLevel, int score) throws Exception {
		SocializeUser user = new SocializeUser();
		user.setChannalUserId(channalUserId);
		user.setChannalCode(SocializeUser.CHANNAL_GPGS);
		user.setUsername(channalUserId);
		user.setPassLevel(passLevel);
		user.setChallengeLevel(challengeLevel);
		user.setScore(score);
		BmobResult saved = call(cb -> BmobClient.userService.saveUser(user, cb));
		assertTrue(saved.message, saved.success);
		return (String) saved.data;
	}

	@Test
	public void registersANewUserAndFindsItByChannelId() throws Exception {
		String id = register("gpgs-ann", 3, 0, 120);

		JsonObject stored = stored("SocializeUser", id);
		assertEquals("gpgs-ann", stored.get("channalUserId").getAsString());
		assertEquals(3, stored.get("passLevel").getAsInt());
		// findUser matches on the channel user id; an unknown one succeeds with null data.
		BmobResult found = call(cb -> BmobClient.userService.findUser("gpgs-ann", cb));
		assertEquals(id, ((SocializeUser) found.data).getObjectId());
		BmobResult unknown = call(cb -> BmobClient.userService.findUser("gpgs-nobody", cb));
		assertTrue(unknown.success);
		assertNull(unknown.data);
	}

	@Test
	public void fetchesAUserByObjectIdAndFailsOnAnUnknownOne() throws Exception {
		String id = register("gpgs-bob", 7, 2, 300);

		BmobResult fetched = call(cb -> BmobClient.getUser(id, cb));
		assertTrue(fetched.success);
		assertEquals(Integer.valueOf(7), ((SocializeUser) fetched.data).getPassLevel());
		// Unlike findUser, getUser by an unknown objectId fails and reports the HTTP status 404 in
		// its message.
		BmobResult missing = call(cb -> BmobClient.getUser("0000009999", cb));
		assertFalse(missing.success);
		assertEquals("failed,statusCode=404", missing.message);
	}

	@Test
	public void updatesCoinsLevelsVipNameAndHeadAndFlagsACrack() throws Exception {
		String id = register("gpgs-cid", 1, 0, 10);
		// The changes hold no channel id, yet the stored record keeps "gpgs-cid", so fields left
		// unset are not overwritten.
		SocializeUser changes = new SocializeUser();
		changes.setObjectId(id);
		changes.setCoin(500);
		changes.setPassLevel(4);
		changes.setChallengeLevel(1);
		changes.setVip(1);
		changes.setDisplayName("Cid");
		changes.setHeadPicFileName("head_cid.png");

		assertTrue(call(cb -> BmobClient.userService.updateUser(changes, cb)).success);
		assertTrue(call(cb -> BmobClient.userService.setCrack(id, true, cb)).success);

		JsonObject stored = stored("SocializeUser", id);
		assertEquals(500, stored.get("coin").getAsInt());
		assertEquals(4, stored.get("passLevel").getAsInt());
		assertEquals(1, stored.get("vip").getAsInt());
		assertEquals("Cid", stored.get("displayName").getAsString());
		assertEquals("head_cid.png", stored.get("headPicFileName").getAsString());
		assertEquals("gpgs-cid", stored.get("channalUserId").getAsString());
		// setCrack(true) is stored as the integer 1.
		assertEquals(1, stored.get("crack").getAsInt());
	}

	@SuppressWarnings("unchecked")
	private List<String> page(int pageNum, int pageSize, boolean includeCheat) throws Exception {
		BmobResult result = call(cb -> BmobClient.userService.getUserTopRank(pageNum, pageSize, includeCheat, cb));
		assertTrue(result.message, result.success);
		List<String> names = new ArrayList<>();
		for (SocializeUser u : (List<SocializeUser>) result.data) {
			names.add(u.getUsername());
		}
		return names;
	}

	@Test
	public void leaderboardPagesByLevelsThenScoreAndLeavesCheatersOutWhenAsked() throws Exception {
		// The order is passLevel, then challengeLevel, then score, all descending. c (5,2,80)
		// beats b (5,2,50), and both beat a (5,0,100). d has the top challenge and score but ranks
		// last on pass level 3. The flagged x (9,9,999) appears only when cheaters are included.
		register("a", 5, 0, 100);
		register("b", 5, 2, 50);
		register("c", 5, 2, 80);
		register("d", 3, 9, 999);
		String cheater = register("x", 9, 9, 999);
		assertTrue(call(cb -> BmobClient.userService.setCrack(cheater, true, cb)).success);

		assertEquals(List.of("c", "b"), page(1, 2, false));
		assertEquals(List.of("a", "d"), page(2, 2, false));
		assertEquals(List.of("x", "c", "b"), page(1, 3, true));
	}

	@Test
	public void rankPositionCountsThePlayersAhead() throws Exception {
		// For level 5, challenge 2 and score 50, the honest players a, b and c rank ahead, and d
		// and e rank behind.
		register("a", 6, 0, 0);
		register("b", 5, 3, 0);
		register("c", 5, 2, 90);
		register("d", 5, 2, 10);
		register("e", 4, 9, 999);
		String cheater = register("x", 9, 0, 0);
		assertTrue(call(cb -> BmobClient.userService.setCrack(cheater, true, cb)).success);

		BmobResult honest = call(cb -> BmobClient.userService.getUserRankPosition(5, 2, 50, false, cb));
		assertTrue(honest.success);
		GetUserRankPositionResp position = (GetUserRankPositionResp) honest.data;
		// The honest count is 4, and including the flagged x raises it by one to 5. The response
		// also returns the queried pass level.
		assertEquals(4, position.getCount());
		assertEquals(5, position.getPassLevel());
		BmobResult all = call(cb -> BmobClient.userService.getUserRankPosition(5, 2, 50, true, cb));
		assertEquals(5, ((GetUserRankPositionResp) all.data).getCount());
	}
}
