package com.lorrolix.common.socialize;

/**
 * One level result of one player, as the LevelData table keeps it.
 */
public class LevelRecord {
	private String objectId;
	/** The player's objectId; BmobHelper finds a player's records by it. */
	private String userId;
	private Integer level;
	private Integer score;
	private Integer starNum;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Integer getStarNum() {
		return starNum;
	}

	public void setStarNum(Integer starNum) {
		this.starNum = starNum;
	}

	@Override
	public String toString() {
		return "LevelRecord [objectId=" + objectId + ", userId=" + userId + ", level=" + level + ", score=" + score + ", starNum=" + starNum + "]";
	}
}
