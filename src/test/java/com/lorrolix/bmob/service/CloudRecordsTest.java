/*
 * Saves and reads purchase, review, remote config and cross-promotion game records. Each test
 * creates the service object directly instead of going through BmobClient. Results come back
 * through call, and the stored JSON through stored from CloudTestBase.
 */
package com.lorrolix.bmob.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.bmob.BmobCallback.BmobResult;

import com.lorrolix.bmob.entity.AdGame;
import com.lorrolix.bmob.entity.Purchase;
import com.lorrolix.bmob.entity.RemoteConfig;
import com.lorrolix.bmob.entity.Review;

import org.junit.Test;

import java.util.List;

/** Purchase records, reviews, remote configs and cross-promotion games. */
public class CloudRecordsTest extends CloudTestBase {

	@Test
	public void savesAPurchaseAndAReview() throws Exception {
		Purchase purchase = new Purchase();
		purchase.setUserId("u1");
		purchase.setProductId("coins1");
		purchase.setOrderId("GPA.1234");
		// The save returns the new objectId as data, and the stored record keeps the order id.
		BmobResult saved = call(cb -> new BmobPurchaseSevice().savePurchase(purchase, cb));
		assertTrue(saved.success);
		assertEquals("GPA.1234", stored("Purchase", (String) saved.data).get("orderId").getAsString());

		Review review = new Review();
		review.setUserId("u1");
		review.setContent("nice levels");
		BmobResult reviewed = call(cb -> new BmobReviewSevice().saveReview(review, cb));
		assertEquals("nice levels", stored("Review", (String) reviewed.data).get("content").getAsString());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void loadsTheRemoteConfigs() throws Exception {
		BmobRemoteConfigSevice service = new BmobRemoteConfigSevice();
		// Before any config exists, loading all of them gives null data, not an empty list. The
		// method reference passes the callback as the only argument.
		assertEquals(null, call(service::loadAllRemoteConfigs).data);
		for (String name : new String[] { "ad_interval", "daily_bonus" }) {
			RemoteConfig config = new RemoteConfig();
			config.setName(name);
			config.setValue("3");
			assertTrue(call(cb -> service.saveRemoteConig(config, cb)).success);
		}

		List<RemoteConfig> configs = (List<RemoteConfig>) call(service::loadAllRemoteConfigs).data;
		assertEquals(2, configs.size());
		// "daily_bonus" is second in the list, the position it was saved in.
		assertEquals("daily_bonus", configs.get(1).getName());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void findsTheCrossPromotionGamesOfAPlatform() throws Exception {
		BmobAdGameSevice service = new BmobAdGameSevice();
		for (String[] g : new String[][] { { "android", "Puzzle" }, { "ios", "Racer" }, { "android", "Farm" } }) {
			AdGame game = new AdGame();
			game.setPlatform(g[0]);
			game.setGameName(g[1]);
			assertTrue(call(cb -> service.saveAdGame(game, cb)).success);
		}

		// Only the two "android" games of the three come back, with "Farm" second, as saved after
		// "Puzzle".
		List<AdGame> games = (List<AdGame>) call(cb -> service.findAdGames("android", cb)).data;
		assertEquals(2, games.size());
		assertEquals("Farm", games.get(1).getGameName());
	}
}
