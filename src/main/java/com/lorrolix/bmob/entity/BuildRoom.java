package com.lorrolix.bmob.entity;

/**
 * 简便屋: one room of one user, with its build steps as text. Stored in the BuildRoom table.
 */
public class BuildRoom {
	private String objectId;
	private String userId;
	private String roomName;
	private String historySteps;
	private String currentSteps;
	/** Only sent when set; nothing in the game sets it. */
	private Long lastModified;

	public String getCurrentSteps () {
		return currentSteps;
	}

	public String getHistorySteps () {
		return historySteps;
	}

	public Long getLastModified () {
		return lastModified;
	}

	public String getObjectId () {
		return objectId;
	}

	public String getRoomName () {
		return roomName;
	}

	public String getUserId () {
		return userId;
	}

	public void setCurrentSteps (String currentSteps) {
		this.currentSteps = currentSteps;
	}

	public void setHistorySteps (String historySteps) {
		this.historySteps = historySteps;
	}

	public void setObjectId (String objectId) {
		this.objectId = objectId;
	}

	public void setRoomName (String roomName) {
		this.roomName = roomName;
	}

	public void setUserId (String userId) {
		this.userId = userId;
	}

	@Override
	public String toString () {
		return "BuildRoom{" + "objectId='" + objectId + '\'' + ", userId='" + userId + '\'' +
				", roomName='" + roomName + '\'' + ", historySteps='" + historySteps + '\'' +
				", currentSteps='" + currentSteps + '\'' + ", lastModified=" + lastModified + '}';
	}
}
