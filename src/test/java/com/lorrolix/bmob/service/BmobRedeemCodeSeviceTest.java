/*
 * Saves redeem codes through BmobClient.redeemService and checks the two ways they are used. A
 * private code is spent by redeem, which sets valid from 1 to 0. A public code is tracked by
 * RedeemHistory rows per user. The code helper returns the new objectId from call's result.
 */
package com.lorrolix.bmob.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.bmob.BmobCallback.BmobResult;
import app.bmob.BmobClient;

import com.lorrolix.bmob.entity.RedeemCode;
import com.lorrolix.bmob.entity.RedeemHistory;

import org.junit.Test;

public class BmobRedeemCodeSeviceTest extends CloudTestBase {

	/**
	 * Every code starts valid = 1; a null endTime leaves the end time unset.
	 */
	private String code(int isPublic, int coin, String endTime) throws Exception {
		RedeemCode code = new RedeemCode();
		code.setValid(1);
		code.setIsPublic(isPublic);
		code.setCoin(coin);
		code.setEndTime(endTime);
		return (String) call(cb -> BmobClient.redeemService.saveRedeemCode(code, cb)).data;
	}

	@Test
	public void aPrivateCodeIsUsedUpByRedeemingIt() throws Exception {
		String id = code(0, 100, null);

		RedeemCode found = (RedeemCode) call(cb -> BmobClient.redeemService.findRedeemCode(id, cb)).data;
		assertEquals(Integer.valueOf(1), found.getValid());
		// A successful redeem stores valid as 0, and a later find sees 0.
		assertTrue(call(cb -> BmobClient.redeemService.redeem(id, cb)).success);

		assertEquals(0, stored("RedeemCode", id).get("valid").getAsInt());
		RedeemCode again = (RedeemCode) call(cb -> BmobClient.redeemService.findRedeemCode(id, cb)).data;
		assertEquals(Integer.valueOf(0), again.getValid());
	}

	@Test
	public void aPublicCodeIsRedeemedOncePerUser() throws Exception {
		// The end time comes back as the same "yyyy-MM-dd HH:mm:ss" string.
		String id = code(1, 50, "2000-01-01 00:00:00");
		RedeemCode found = (RedeemCode) call(cb -> BmobClient.redeemService.findRedeemCode(id, cb)).data;
		assertEquals("2000-01-01 00:00:00", found.getEndTime());

		// No history before saving. Afterwards u1's row is found by user and code, while u2 still
		// gets null.
		assertNull(call(cb -> BmobClient.redeemService.findUserRedeemHistory("u1", id, cb)).data);
		RedeemHistory history = new RedeemHistory();
		history.setUserId("u1");
		history.setRedeemId(id);
		String historyId = (String) call(cb -> BmobClient.redeemService.saveRedeemHistory(history, cb)).data;

		assertEquals(id, stored("RedeemHistory", historyId).get("redeemId").getAsString());
		assertNotNull(call(cb -> BmobClient.redeemService.findUserRedeemHistory("u1", id, cb)).data);
		assertNull(call(cb -> BmobClient.redeemService.findUserRedeemHistory("u2", id, cb)).data);
	}

	@Test
	public void anUnknownCodeIsNotFound() throws Exception {
		// With one code stored, looking up an unknown id still succeeds, with null data instead of
		// a failure.
		code(1, 50, null);
		BmobResult result = call(cb -> BmobClient.redeemService.findRedeemCode("0000000999", cb));
		assertTrue(result.success);
		assertNull(result.data);
	}
}
