/*
 * Social user record linking a channel code and that channel's user id to profile data and
 * counters such as levels, score, coin and star. Every numeric field is a boxed Integer, so any of
 * them may be null when unset, and unboxing such a getter result into int throws
 * NullPointerException. The setters store values as given with no range or code checks.
 */
package com.lorrolix.bmob.entity;

/**
	 * 社交资产
	 */
public class SocializeUser{
	/**
	 * Gender values; the gender field is an Integer that nothing here limits to these three, and
	 * it may also be null.
	 */
	public static final int GENDER_MALE = 0;
	public static final int GENDER_FEMALE = 1;
	public static final int GENDER_UNKNOWN = -1;
	
	/**
	 * Channel codes are strings, not ints, so compare them to channalCode with equals;
	 * setChannalCode accepts any string.
	 */
	public static final String CHANNAL_SINAWEIBO = "1";
	public static final String CHANNAL_FACEBOOK = "2";
	public static final String CHANNAL_GPGS = "3";
	public static final String CHANNAL_GAMECENTER = "4";


	
	private String objectId;

	private String channalCode;

	private String channalUserId;

	private String username;

	private String displayName;

	private Integer gender;

	private String headPicFileName;

	private Integer passLevel;

	private Integer challengeLevel;
	private Integer score;
	private Integer coin;
	private Integer savingCoin;
	private Integer star;
	/**
	 * Free text; no format is parsed or checked in this class.
	 */
	private String boosterInfo;
	
	/**
	 * Boxed like the other counters, so a null here stays distinct from zero.
	 */
	private Integer crack;
	private Integer beginnerPack;
	private Integer vip;
	

	public Integer getBeginnerPack () {
		return beginnerPack;
	}
	
	public String getBoosterInfo () {
		return boosterInfo;
	}
	
	public Integer getChallengeLevel () {
		return challengeLevel;
	}
	
	public String getChannalCode () {
		return channalCode;
	}
	
	public String getChannalUserId () {
		return channalUserId;
	}
	
	public Integer getCoin () {
		return coin;
	}
	
	public Integer getCrack () {
		return crack;
	}
	
	public String getDisplayName () {
		return displayName;
	}
	
	public Integer getGender () {
		return gender;
	}
	
	public String getHeadPicFileName () {
		return headPicFileName;
	}
	
	public String getObjectId () {
		return objectId;
	}

	public Integer getPassLevel () {
		return passLevel;
	}

	public Integer getSavingCoin () {
		return savingCoin;
	}

	public Integer getScore () {
		return score;
	}

	public Integer getStar () {
		return star;
	}

	public String getUsername () {
		return username;
	}

	public Integer getVip () {
		return vip;
	}

	public void setBeginnerPack (Integer beginnerPack) {
		this.beginnerPack = beginnerPack;
	}
	
	
	public void setBoosterInfo (String boosterInfo) {
		this.boosterInfo = boosterInfo;
	}
	
	public void setChallengeLevel (Integer challengeLevel) {
		this.challengeLevel = challengeLevel;
	}
	
	public void setChannalCode (String channalCode) {
		this.channalCode = channalCode;
	}
	
	public void setChannalUserId (String channalUserId) {
		this.channalUserId = channalUserId;
	}
	
	public void setCoin (Integer coin) {
		this.coin = coin;
	}
	
	public void setCrack (Integer crack) {
		this.crack = crack;
	}
	
	
	public void setDisplayName (String displayName) {
		this.displayName = displayName;
	}
	
	public void setGender (Integer gender) {
		this.gender = gender;
	}
	
	public void setHeadPicFileName (String headPicFileName) {
		this.headPicFileName = headPicFileName;
	}
	
	public void setObjectId (String objectId) {
		this.objectId = objectId;
	}
	
	public void setPassLevel (Integer passLevel) {
		this.passLevel = passLevel;
	}
	
	public void setSavingCoin (Integer savingCoin) {
		this.savingCoin = savingCoin;
	}
	
	public void setScore (Integer score) {
		this.score = score;
	}
	
	public void setStar (Integer star) {
		this.star = star;
	}
	
	public void setUsername (String username) {
		this.username = username;
	}

	public void setVip (Integer vip) {
		this.vip = vip;
	}
	
	@Override
	public String toString () {
		// Quotes text fields but not numbers, so a null string prints as 'null' in quotes and a
		// null number as bare null.
		return "SocializeUser{" + "objectId='" + objectId + '\'' + ", channalCode='" +
				channalCode + '\'' + ", channalUserId='" + channalUserId + '\'' +
				", username='" + username + '\'' + ", displayName='" + displayName + '\'' +
				", gender=" + gender + ", headPicFileName='" + headPicFileName + '\'' +
				", passLevel=" + passLevel + ", challengeLevel=" + challengeLevel +
				", score=" + score + ", coin=" + coin + ", savingCoin=" + savingCoin +
				", star=" + star + ", boosterInfo='" + boosterInfo + '\'' + ", crack=" +
				crack + ", beginnerPack=" + beginnerPack + ", vip=" + vip + '}';
	}
}
