/*
 * Ad game record with eleven fields, ordered by pos through compareTo and turned to and from one
 * line of bar-separated text. parseToString writes the fields in declaration order, objectId first
 * and state last, and parseToBean reads them back by the same positions, so the two methods must
 * change together.
 */
package com.lorrolix.bmob.entity;

/**
	 * 广告游戏对象
	 */
public class AdGame implements Comparable<AdGame>{
	private String objectId;
	private String platform;
	private String type;
	private String gameName;
	private String packageName;
	private String imageName;
	private String jumpUrl;
	private String displayId;
	/**
	 * Sort key for compareTo; parseToBean fills it, chance and state with Integer.parseInt.
	 */
	private int pos;
	private int chance;
	private int state;
	public int getChance () {
		return chance;
	}
	public String getDisplayId () {
		return displayId;
	}
	public String getGameName () {
		return gameName;
	}
	public String getImageName () {
		return imageName;
	}
	public String getJumpUrl () {
		return jumpUrl;
	}
	public String getObjectId () {
		return objectId;
	}
	public String getPackageName () {
		return packageName;
	}
	public String getPlatform () {
		return platform;
	}
	public int getPos () {
		return pos;
	}
	public int getState () {
		return state;
	}
	public String getType () {
		return type;
	}
	public void setChance (int chance) {
		this.chance = chance;
	}
	public void setDisplayId (String displayId) {
		this.displayId = displayId;
	}
	public void setGameName (String gameName) {
		this.gameName = gameName;
	}
	public void setImageName (String imageName) {
		this.imageName = imageName;
	}
	public void setJumpUrl (String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}
	public void setObjectId (String objectId) {
		this.objectId = objectId;
	}
	public void setPackageName (String packageName) {
		this.packageName = packageName;
	}
	public void setPlatform (String platform) {
		this.platform = platform;
	}
	public void setPos (int pos) {
		this.pos = pos;
	}
	public void setState (int state) {
		this.state = state;
	}
	public void setType (String type) {
		this.type = type;
	}
	@Override
	public String toString () {
		return "AdGame{" + "objectId='" + objectId + '\'' + ", platform='" + platform +
				'\'' + ", type='" + type + '\'' + ", gameName='" + gameName + '\'' +
				", packageName='" + packageName + '\'' + ", imageName='" + imageName +
				'\'' + ", jumpUrl='" + jumpUrl + '\'' + ", displayId='" + displayId +
				'\'' + ", pos=" + pos + ", chance=" + chance + ", state=" + state +
				'}';
	}
	@Override
	public int compareTo (AdGame o) {
		// Ascending by pos: pos 2 against pos 5 gives -3, so the lower pos sorts first; o must not
		// be null.
		return this.getPos() - o.getPos();
	}
	/**
	 * Returns null for null or empty input, for a field count other than 11, or when a numeric
	 * field fails to parse, in which case the exception is printed, not thrown. Example:
	 * "a|b|c|d|e|f|g|h|2|50|1" gives pos 2, chance 50 and state 1.
	 */
	public static AdGame parseToBean (String string) {
		AdGame adGame = null;
		try {
			if (string != null && string.length() > 0) {
				// The bar is escaped because split takes a regex; empty middle fields survive as
				// empty strings, but split drops trailing empty ones.
				String[] items = string.split("\\|");
				if(items != null && items.length == 11){
					AdGame parsed = new AdGame();
					parsed.setObjectId(items[0]);
					parsed.setPlatform(items[1]);
					parsed.setType(items[2]);
					parsed.setGameName(items[3]);
					parsed.setPackageName(items[4]);
					parsed.setImageName(items[5]);
					parsed.setJumpUrl(items[6]);
					parsed.setDisplayId(items[7]);
					parsed.setPos(Integer.parseInt(items[8]));
					parsed.setChance(Integer.parseInt(items[9]));
					parsed.setState(Integer.parseInt(items[10]));
					adGame = parsed;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return adGame;
	}
	/**
	 * Null text fields are written as empty, so parseToBean reads them back as empty strings
	 * rather than null; objectId is appended without that check. No field may contain a bar, or
	 * the count would no longer be 11.
	 */
	public String parseToString () {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append(objectId).append("|");
		buffer.append(platform != null? platform: "").append("|");
		buffer.append(type != null? type: "").append("|");
		buffer.append(gameName != null? gameName: "").append("|");
		buffer.append(packageName != null? packageName: "").append("|");
		buffer.append(imageName != null? imageName: "").append("|");
		buffer.append(jumpUrl != null? jumpUrl: "").append("|");
		buffer.append(displayId != null? displayId: "").append("|");
		buffer.append(pos).append("|");
		buffer.append(chance).append("|");
		buffer.append(state);

		return buffer.toString();
	}
}
