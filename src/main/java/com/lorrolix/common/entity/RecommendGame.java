/*
 * Plain holder of one recommended game: eight strings name the game and its links, two ints hold
 * state values, and four floats give the icon's size and position. Every field except packageName
 * has a getter and a setter. The primitive fields start at 0 when never set, and toString lists
 * all fourteen fields.
 */
package com.lorrolix.common.entity;

/**
 * A game shown as a recommendation: where its icon and picture are, where to download it on each
 * store, and where its icon sits. One record of the RecommendGame table.
 */
public class RecommendGame {
	private String objectId;
	private String gameName;
	/**
	 * packageName has a getter but no setter, so nothing in this class gives it a value and it
	 * stays null unless filled from outside.
	 */
	private String packageName;
	private String iconUrl;
	private String imageUrl;
	/**
	 * There are three separate download links, one per store; this class does not choose between
	 * them, so callers pick the one that fits.
	 */
	private String enDownloadUrl;
	private String zhDownloadUrl;
	private String iosDownloadUrl;
	/**
	 * state and iosState are plain ints that default to 0 when never set, and this class gives
	 * their values no meaning of its own.
	 */
	private int state;
	private int iosState;
	/**
	 * The icon's size and position are floats that default to 0, so an unset record describes a
	 * zero-size icon at 0,0.
	 */
	private float iconWidth;
	private float iconHeight;
	private float iconX;
	private float iconY;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getEnDownloadUrl() {
		return enDownloadUrl;
	}

	public void setEnDownloadUrl(String enDownloadUrl) {
		this.enDownloadUrl = enDownloadUrl;
	}

	public String getZhDownloadUrl() {
		return zhDownloadUrl;
	}

	public void setZhDownloadUrl(String zhDownloadUrl) {
		this.zhDownloadUrl = zhDownloadUrl;
	}

	public String getIosDownloadUrl() {
		return iosDownloadUrl;
	}

	public void setIosDownloadUrl(String iosDownloadUrl) {
		this.iosDownloadUrl = iosDownloadUrl;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getIosState() {
		return iosState;
	}

	public void setIosState(int iosState) {
		this.iosState = iosState;
	}

	public float getIconWidth() {
		return iconWidth;
	}

	public void setIconWidth(float iconWidth) {
		this.iconWidth = iconWidth;
	}

	public float getIconHeight() {
		return iconHeight;
	}

	public void setIconHeight(float iconHeight) {
		this.iconHeight = iconHeight;
	}

	public float getIconX() {
		return iconX;
	}

	public void setIconX(float iconX) {
		this.iconX = iconX;
	}

	public float getIconY() {
		return iconY;
	}

	public void setIconY(float iconY) {
		this.iconY = iconY;
	}

	@Override
	public String toString() {
		// Values are printed without quotes, so a null string and the text "null" look the same
		// here.
		return "RecommendGame [objectId=" + objectId + ", gameName=" + gameName + ", packageName=" + packageName + ", iconUrl=" + iconUrl + ", imageUrl=" + imageUrl + ", enDownloadUrl=" + enDownloadUrl + ", zhDownloadUrl=" + zhDownloadUrl + ", iosDownloadUrl=" + iosDownloadUrl + ", state=" + state + ", iosState=" + iosState + ", iconWidth=" + iconWidth + ", iconHeight=" + iconHeight + ", iconX=" + iconX + ", iconY=" + iconY + "]";
	}
}
