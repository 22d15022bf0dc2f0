package com.lorrolix.bmob.entity.resps;

/**
 * A user's place on the leaderboard: the levels and score it was computed for, and count, the
 * 1-based position.
 */
public class GetUserRankPositionResp {
	private int passLevel;
	private int challengeLevel;
	private int score;
	private int count;

	public int getChallengeLevel () {
		return challengeLevel;
	}

	public int getCount () {
		return count;
	}

	public int getPassLevel () {
		return passLevel;
	}

	public int getScore () {
		return score;
	}

	public void setChallengeLevel (int challengeLevel) {
		this.challengeLevel = challengeLevel;
	}

	public void setCount (int count) {
		this.count = count;
	}

	public void setPassLevel (int passLevel) {
		this.passLevel = passLevel;
	}

	public void setScore (int score) {
		this.score = score;
	}

	@Override
	public String toString () {
		return "GetUserRankPositionResp [passLevel=" + passLevel + ", challengeLevel=" + challengeLevel +
				", score=" + score + ", count=" + count + "]";
	}
}
