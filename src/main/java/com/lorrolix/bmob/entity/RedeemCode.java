/*
 * Redeem code record: an id, boxed Integer flags and a coin amount, and start and end times kept
 * as plain strings with no parsing or checks here.
 */
package com.lorrolix.bmob.entity;

/**
	 * 兑换码
	 */
public class RedeemCode {
	private String	objectId;
	/**
	 * Integer rather than int, so an unset value stays null and toString prints it as null;
	 * unboxing an unset getter result into int throws.
	 */
	private Integer	valid;
	private Integer	coin;
	private Integer	isPublic;
	private String	startTime;
	private String	endTime;
	public Integer getCoin () {
		return coin;
	}
	public String getEndTime () {
		return endTime;
	}
	public Integer getIsPublic () {
		return isPublic;
	}
	public String getObjectId () {
		return objectId;
	}
	public String getStartTime () {
		return startTime;
	}
	public Integer getValid () {
		return valid;
	}
	public void setCoin (Integer coin) {
		this.coin = coin;
	}
	public void setEndTime (String endTime) {
		this.endTime = endTime;
	}
	public void setIsPublic (Integer isPublic) {
		this.isPublic = isPublic;
	}
	public void setObjectId (String objectId) {
		this.objectId = objectId;
	}
	public void setStartTime (String startTime) {
		this.startTime = startTime;
	}
	public void setValid (Integer valid) {
		this.valid = valid;
	}
	@Override
	public String toString () {
		return "RedeemCode{" + "objectId='" + objectId + '\'' + ", coin=" + coin +
				", valid=" + valid + ", isPublic=" + isPublic + ", startTime=" +
				startTime + ", endTime=" + endTime + '}';
	}
}
