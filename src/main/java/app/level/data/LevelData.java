/*
 * Holds a level record's object id, level number, score and star count as nullable boxed values.
 */
package app.level.data;

public class LevelData {
	public String objectId;
	public Integer level;
	public Integer score;
	public Integer starNum;
	
	/**
	 * Besides the four fields, the text always shows userId and coin as null and firstTime as
	 * false.
	 */
	public String toString() {
		return new StringBuilder("LevelData [objectId=")
				.append(objectId).append(", userId=").append((String) null)
				.append(", level=").append(level).append(", score=")
				.append(score).append(", starNum=").append(starNum)
				.append(", coin=").append((Object) null).append(", firstTime=")
				.append(false).append("]").toString();
	}
}
