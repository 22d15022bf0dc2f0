/*
 * One level target: id, type string, required count and progress, which the three-argument
 * constructor starts at zero. toString shows only type and targetCount.
 */
package app.level.target;

public class TargetPair {
	public int id;
	
	public String type;
	
	public int targetCount;
	public int progress;

	public TargetPair() {
	}
	
	public TargetPair(int id, String type, int targetCount) {
		this.id = id;
		this.type = type;
		this.targetCount = targetCount;
		this.progress = 0;
	}
	
	public String toString() {
		return "TargetPair{" +
				", type='" + type + '\'' +
				", targetCount=" + targetCount +
				'}';
	}
}
