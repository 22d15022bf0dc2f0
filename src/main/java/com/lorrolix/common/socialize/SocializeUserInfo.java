/*
 * Holds one player's profile and progress, with a getter and a setter for every field. Strings
 * carry the names, links and tokens, while Integer fields let "not set" (null) differ from a real
 * 0. toString prints all fifteen fields in declaration order.
 */
package com.lorrolix.common.socialize;

/**
 * A player as the SocializeUser table keeps it for BmobHelper. Unset fields are null and are left
 * out of the JSON sent.
 */
public class SocializeUserInfo {
	/**
	 * LevelRecord.userId holds this value to tie a player's level records to this player.
	 */
	private String objectId;
	private String channalCode;
	private String channalUserId;
	private String username;
	private String displayName;
	private String firstName;
	private String lastName;
	/**
	 * gender is an Integer whose values this class does not define; null means it was never set.
	 */
	private Integer gender;
	/**
	 * headPicUrl and headPicFileName are separate strings, and this class keeps no link between
	 * them when one changes.
	 */
	private String headPicUrl;
	private String headPicFileName;
	/**
	 * passLevel, score and coin are boxed, so a 0 here is a real value that is sent, unlike null,
	 * which is left out.
	 */
	private Integer passLevel;
	private Integer score;
	private Integer coin;
	private String deviceToken;
	/**
	 * boosterInfo is a single string; any structure inside it is left to the code that writes and
	 * reads it.
	 */
	private String boosterInfo;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getChannalCode() {
		return channalCode;
	}

	public void setChannalCode(String channalCode) {
		this.channalCode = channalCode;
	}

	public String getChannalUserId() {
		return channalUserId;
	}

	public void setChannalUserId(String channalUserId) {
		this.channalUserId = channalUserId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public String getHeadPicUrl() {
		return headPicUrl;
	}

	public void setHeadPicUrl(String headPicUrl) {
		this.headPicUrl = headPicUrl;
	}

	public String getHeadPicFileName() {
		return headPicFileName;
	}

	public void setHeadPicFileName(String headPicFileName) {
		this.headPicFileName = headPicFileName;
	}

	public Integer getPassLevel() {
		return passLevel;
	}

	public void setPassLevel(Integer passLevel) {
		this.passLevel = passLevel;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Integer getCoin() {
		return coin;
	}

	public void setCoin(Integer coin) {
		this.coin = coin;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public String getBoosterInfo() {
		return boosterInfo;
	}

	public void setBoosterInfo(String boosterInfo) {
		this.boosterInfo = boosterInfo;
	}

	@Override
	public String toString() {
		// Values are printed without quotes, so a null field appears as the bare word null.
		return "SocializeUserInfo [objectId=" + objectId + ", channalCode=" + channalCode + ", channalUserId=" + channalUserId + ", username=" + username + ", displayName=" + displayName + ", firstName=" + firstName + ", lastName=" + lastName + ", gender=" + gender + ", headPicUrl=" + headPicUrl + ", headPicFileName=" + headPicFileName + ", passLevel=" + passLevel + ", score=" + score + ", coin=" + coin + ", deviceToken=" + deviceToken + ", boosterInfo=" + boosterInfo + "]";
	}
}
