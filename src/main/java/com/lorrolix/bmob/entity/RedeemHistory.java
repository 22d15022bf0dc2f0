/*
 * Pairs a user id with a redeem id, both filled through setters.
 */
package com.lorrolix.bmob.entity;

/**
 * 兑换记录: one user has redeemed one public code.
 */
public class RedeemHistory {
	/**
	 * Nothing in this class assigns objectId, so it stays null unless set from outside.
	 */
	private String objectId;
	private String userId;
	private String redeemId;

	public void setRedeemId (String redeemId) {
		this.redeemId = redeemId;
	}

	public void setUserId (String userId) {
		this.userId = userId;
	}

	/**
	 * An unset field prints as 'null' inside its quotes.
	 */
	@Override
	public String toString () {
		return "RedeemHistory{" + "objectId='" + objectId + '\'' + ", userId='" + userId + '\'' +
				", redeemId='" + redeemId + '\'' + '}';
	}
}
