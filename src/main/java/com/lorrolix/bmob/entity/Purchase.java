/*
 * Carries one order as four string ids. Callers fill three of them through the setters, and
 * toString quotes every field, so an unset one prints as 'null'.
 */
package com.lorrolix.bmob.entity;

/**
 * 购买记录: a paid order of one user, kept in the Purchase table.
 */
public class Purchase {
	/**
	 * No setter exists for objectId, so nothing in this class gives it a value.
	 */
	private String objectId;
	private String userId;
	private String productId;
	private String orderId;

	public void setOrderId (String orderId) {
		this.orderId = orderId;
	}

	public void setProductId (String productId) {
		this.productId = productId;
	}

	public void setUserId (String userId) {
		this.userId = userId;
	}

	@Override
	public String toString () {
		return "Purchase{" + "objectId='" + objectId + '\'' + ", userId='" + userId + '\'' +
				", productId='" + productId + '\'' + ", orderId='" + orderId + '\'' + '}';
	}
}
