/*
 * Stores online-mode player state in two libgdx Preferences stores. The settings store holds
 * booster counts and flags, lives, the life timer, coins and the user profile; the data store
 * holds one "score|stars[|objectId]" record per level, keyed by level number. Lives are capped at
 * 5 and come back one per 15 minutes: consumeLife starts the timer when leaving a full stock, and
 * refreshLives credits the elapsed intervals. The highest passed level is inferred from level
 * records, and it drives booster unlocking. saveUser merges the incoming profile with the stored
 * one through filterUser before writing, and writes the same "myCoins" key the coin methods use.
 */
package com.elnevex.match3.core.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.lorrolix.common.NetConfig;
import com.lorrolix.common.socialize.LevelRecord;
import com.lorrolix.common.socialize.SocializeUserInfo;
import com.lorrolix.common.socialize.entity.LevelData;
import com.lorrolix.common.socialize.entity.SocializeUser;
import app.util.AnimationUtil;
import com.elnevex.match3.G;
import com.elnevex.match3.core.enums.BoosterType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 存档仓库(在线模式)
 */
public class OnlineGamePreferencesHelper {
	private Preferences gameSettingPrefs;// 游戏配置信息
	private Preferences gameDataPrefs;// 关卡得分|每个关卡星数
	private OnlineGamePreferencesHelper() {
		// Both store names carry NetConfig.prefsPrefix, so they are kept apart from other stores.
		gameSettingPrefs = Gdx.app.getPreferences(NetConfig.prefsPrefix + "_gameSettingOnline");
		gameDataPrefs = Gdx.app.getPreferences(NetConfig.prefsPrefix + "_gameDataOnline");
	}
	
	private static OnlineGamePreferencesHelper instance;
	
	/**
	 * The constructor calls Gdx.app.getPreferences, so the first call must come after the libgdx
	 * application exists.
	 */
	public synchronized static OnlineGamePreferencesHelper getInstance() {
		if(instance == null) {
			instance = new OnlineGamePreferencesHelper();
		}
		return instance;
	}
	
	/**
	 * 获取指得道具的数量
	 * 
	 * @param boosterType
	 * @return
	 */
	public int getBoosterCount(BoosterType boosterType) {
		return AnimationUtil.getInt(gameSettingPrefs, boosterType.getCode(), 0);
	}

	/**
	 * 设置道具的数量
	 * 
	 * @param boosterType
	 * @param count
	 */
	public void setBoosterCount(BoosterType boosterType, int count) {
		AnimationUtil.putInt(gameSettingPrefs, boosterType.getCode(), count, true);
	}
	
	/**
	 * 获取指定关卡的数据
	 * @param level
	 * @return
	 */
	public LevelData getLevelData(int level){
		LevelData levelData=null;
		// Level records are keyed by the level number as a decimal string.
		String rec=AnimationUtil.getString(gameDataPrefs, level+"", null);
		if(rec!=null && !"".equals(rec)){
			// For example "1200|3" gives score 1200 and 3 stars, and "1200|3|xyz" adds object id
			// "xyz"; any other field count returns a LevelData with nothing set, and a non-numeric
			// score or star count throws NumberFormatException.
			String[] strArray=rec.split("\\|");
			if(strArray!=null){
				levelData=new LevelData();
				if(strArray.length==2){
					levelData.setScore(Integer.parseInt(strArray[0]));
					levelData.setStarNum(Integer.parseInt(strArray[1]));
					levelData.setLevel(level);
				}else if(strArray.length==3){
					levelData.setScore(Integer.parseInt(strArray[0]));
					levelData.setStarNum(Integer.parseInt(strArray[1]));
					levelData.setObjectId(strArray[2]);
					levelData.setLevel(level);
				}
			}
		}
		return levelData;
	}
	
	public void clearAll(){
		// Only level records are wiped; lives, coins, boosters and the user profile in the
		// settings store remain.
		gameDataPrefs.clear();
		gameDataPrefs.flush();
	}

	/**
	 * 获取生命值
	 * 
	 * @return
	 */
	public int getLives() {
		return AnimationUtil.getInt(gameSettingPrefs, "myLives", 0);
	}
	
	/**
	 * 设置生命值
	 */
	public void setLives(int lives){
		AnimationUtil.putInt(gameSettingPrefs, "myLives", lives, true);
	}
	
	public int getCoins() {
		return AnimationUtil.getInt(gameSettingPrefs, "myCoins", 0);
	}

	public void setCoins(int myCoins) {
		AnimationUtil.putInt(gameSettingPrefs, "myCoins", myCoins, true);
	}

	public void addCoins(int coins) {
		int myCoins = getCoins();
		myCoins += coins;

		setCoins(myCoins);
	}
	
	/**
	 * 增加生命值
	 */
	public void addLives(int lives){
		int myLives=getLives();
		myLives+=lives;
		// Caps lives at 5; for example 4 lives plus 3 gives 5.
		if(myLives>5){
			myLives=5;
		}
		setLives(myLives);
	}
	
	/**
	 * 减少生命值
	 */
	public void consumeLife(int lives){
		int myLives=getLives();
		// The timer starts only when lives drop from a full 5, so later losses do not restart the
		// regeneration countdown.
		if(myLives==5){
			setLastLostLifeTime(System.currentTimeMillis());
		}
		myLives=myLives-lives;
		// Clamps at 0, so consuming more lives than are held leaves 0.
		if(myLives<0){
			myLives=0;
		}
		setLives(myLives);
	}
	
	public void refreshLives(){
		boolean hadInitLives=AnimationUtil.getBoolean(gameSettingPrefs, "initLives", false);
		if(!hadInitLives){
			// On the very first call the player gets 5 lives and the flag stops this from
			// repeating.
			AnimationUtil.putBoolean(gameSettingPrefs, "initLives", true, false);
			setLives(5);
		}else{
			long lastLostLiveTime=getLastLostLifeTime();
			long curTime=System.currentTimeMillis();
			long l=curTime-lastLostLiveTime;
			int fifteenMins=1000*60*15;
			// For example 40 minutes since the last timestamp gives 2 lives, and the timer resets
			// to now, so the leftover 10 minutes are lost; with no stored timestamp the default 0
			// makes the gap huge and addLives fills to the cap.
			int lostLives=(int)(l/fifteenMins);
			int myLives=getLives();
			// With a full stock nothing happens and the timestamp is left as it was.
			if(lostLives>0&&myLives<5){
				setLastLostLifeTime(System.currentTimeMillis());
				addLives(lostLives);
			}
		}
	}
	
	/**
	 * 解锁道具
	 */
	public void unlockBoosters(int level){
		// Acts only on a level beyond the highest passed one, so replaying an old level grants
		// nothing.
		if(level<=getMaxPassedLevel()){
			return;
		}
		BoosterType[] bs=BoosterType.values();
		for(BoosterType b:bs){
			int unLockLevel=b.getUnlockedLevel();
			// Each booster whose unlock level matches gets 2 extra uses once; the init flag set
			// just before keeps a later call from granting them again.
			if(!isBoosterInitialized(b)&&level==unLockLevel){
				setBoosterInitialized(b, true);
				int myboosterCount=getBoosterCount(b);
				myboosterCount+=2;
				setBoosterCount(b, myboosterCount);
			}
		}
	}
	
	public boolean isBoosterInitialized(BoosterType b){
		return AnimationUtil.getBoolean(gameSettingPrefs, "init_"+b.getCode(), false);
	}
	public void setBoosterInitialized(BoosterType b,Boolean val){
		AnimationUtil.putBoolean(gameSettingPrefs, "init_"+b.getCode(), val, true);
	}
	/**
	 * 获取用户已经通过的最大关卡
	 * @return
	 */
	public int getMaxPassedLevel(){
		int maxLevel=0;
		// Scans upward from level 1 and stops at the first level with no record; for example,
		// records for 1, 2 and 4 give 2, and the result never exceeds G.levelCount.
		for(int level=1;level<=G.levelCount;level++){
			String rec=AnimationUtil.getString(gameDataPrefs, level+"", null);
			if(rec==null||"".equals(rec)){
				break;
			}
			maxLevel=level;
		}
		return maxLevel;
	}

	/**
	 * @return [LEVEL,SCORE] -> LEVEL是最高通过的关卡，SCORE所有通过关卡的总分
	 */
	public int[] getLevelStats(){
		int[] stats=new int[2];
		int maxLevel=0;
		int score=0;
		List<LevelRecord> lrs=getLevelDataList();
		// Uses every stored record, so gaps do not stop it: records for 1, 2 and 4 give maxLevel
		// 4, unlike getMaxPassedLevel.
		for(LevelRecord lr:lrs){
			if(lr.getLevel()>maxLevel){
				maxLevel=lr.getLevel();
			}
			score+=lr.getScore();
		}
		stats[0]=maxLevel;
		stats[1]=score;
		return stats;
	}

	public List<LevelRecord> getLevelDataList(){
	   List<LevelRecord> list=new ArrayList<LevelRecord>();
		// Every key in the data store is parsed as a level number, so a non-numeric key would
		// throw NumberFormatException.
		Iterator<String> iterator=gameDataPrefs.get().keySet().iterator();
		while(iterator.hasNext()){
			String key=iterator.next();
			String rec=AnimationUtil.getString(gameDataPrefs, key, null);
			if(rec!=null && !"".equals(rec)){
				String[] strArray=rec.split("\\|");
				if(strArray!=null){
					LevelData levelData=new LevelData();
					if(strArray.length==2){
						levelData.setScore(Integer.parseInt(strArray[0]));
						levelData.setStarNum(Integer.parseInt(strArray[1]));
						levelData.setLevel(Integer.parseInt(key));
					}else if(strArray.length==3){
						levelData.setScore(Integer.parseInt(strArray[0]));
						levelData.setStarNum(Integer.parseInt(strArray[1]));
						levelData.setLevel(Integer.parseInt(key));
						levelData.setObjectId(strArray[2]);
					}
					// Records with other than two or three fields are still added, without score,
					// stars or level set.
					list.add(levelData);
				}
			}
		}
		Collections.sort(list, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				return compareLevels((LevelRecord)o1,(LevelRecord)o2);
			}
			
			public int compareLevels(LevelRecord lc1,LevelRecord lc2){
				// Sorts by ascending level number.
				return lc1.getLevel()-lc2.getLevel();
			}
		});
		return list;
	}

	/**
	 * 保存LevelData到本地
	 * @param levelData
	 */
	public void saveLevelData(LevelRecord levelData) {
		putLevelData(levelData,true);
	}
	
	private void putLevelData(LevelRecord levelData,boolean auto){
		int level=levelData.getLevel();
		int score=levelData.getScore();
		int starNum=levelData.getStarNum();
		String key=""+level;
		// For example level 7, score 1500, 2 stars and object id "abc" are stored as key "7" with
		// value "1500|2|abc"; without an object id the value is "1500|2".
		String value=score+"|"+starNum;
		if(levelData.getObjectId()!=null){
			value+="|"+levelData.getObjectId();
		}
		AnimationUtil.putString(gameDataPrefs, key, value, auto);
	}
	
	public void saveLevelDataList(List<LevelRecord> lcs){
		for(LevelRecord lc:lcs){
			// Each record is written with the flag false, and one flush after the loop writes the
			// whole batch.
			putLevelData(lc,false);
		}
		gameDataPrefs.flush();
	}

	/**
	 * 判断道具是否已经解锁
	 * 
	 * @param boosterType
	 * @return
	 */
	public boolean isBoosterUnlocked(BoosterType boosterType) {
		// A booster counts as unlocked once the next unplayed level reaches its unlock level; for
		// example, highest passed 4 and unlock level 5 gives true.
		boolean unlocked = (getMaxPassedLevel() + 1) >= boosterType.getUnlockedLevel();
		return unlocked;
	}


	/**
	 * 保存当前用户信息至配置文件
	 * 
	 * @param user
	 */
	public void saveUser(SocializeUserInfo user) {
		Gdx.app.log("lorrolix-common", "saveCurrUser() - user=" + user);
		// filterUser may change the passed object in place, and its cast means a user that is not
		// a SocializeUser throws ClassCastException here.
		user = filterUser(user);
		// Null fields are stored as "" or 0, so getCurrentUser reads them back as "" or 0 rather
		// than null; the coin value overwrites the same "myCoins" key used by setCoins.
		AnimationUtil.putString(gameSettingPrefs, "objectId", toNonNullString(user.getObjectId()), false);
		AnimationUtil.putString(gameSettingPrefs, "channalUserId", toNonNullString(user.getChannalUserId()), false);
		AnimationUtil.putString(gameSettingPrefs, "channalCode", toNonNullString(user.getChannalCode()), false);
		AnimationUtil.putString(gameSettingPrefs, "username", toNonNullString(user.getUsername()), false);
		AnimationUtil.putString(gameSettingPrefs, "firstName", toNonNullString(user.getFirstName()), false);
		AnimationUtil.putString(gameSettingPrefs, "lastName", toNonNullString(user.getLastName()), false);
		AnimationUtil.putString(gameSettingPrefs, "displayName", toNonNullString(user.getDisplayName()), false);
		AnimationUtil.putInt(gameSettingPrefs, "gender", toInt(user.getGender()), false);
		AnimationUtil.putInt(gameSettingPrefs, "passLevel", toInt(user.getPassLevel()), false);
		AnimationUtil.putInt(gameSettingPrefs, "score", toInt(user.getScore()), false);
		AnimationUtil.putInt(gameSettingPrefs, "myCoins", toInt(user.getCoin()), false);
		AnimationUtil.putString(gameSettingPrefs, "headPicUrl", toNonNullString(user.getHeadPicUrl()), false);
		AnimationUtil.putString(gameSettingPrefs, "headPicFileName", toNonNullString(user.getHeadPicFileName()), false);
		AnimationUtil.putString(gameSettingPrefs, "deviceToken", toNonNullString(user.getDeviceToken()), false);
		AnimationUtil.putString(gameSettingPrefs, "boosterInfo", toNonNullString(user.getBoosterInfo()), false);
		// Every field above is written with the flag false, and this single flush saves them
		// together.
		gameSettingPrefs.flush();
	}
	
	private int toInt(Integer i){
		return i!=null?i:0;
	}
	
	private String toNonNullString(String str){
		return str!=null?str:"";
	}

	/**
	 * 获取当前用户信息
	 * 
	 * @return
	 */
	public SocializeUserInfo getCurrentUser() {
		// Builds a new user from stored values on each call, so it never returns null even before
		// any user has been saved.
		SocializeUser user=new SocializeUser();
		user.setObjectId(AnimationUtil.getString(gameSettingPrefs, "objectId", null));
		user.setChannalUserId(AnimationUtil.getString(gameSettingPrefs, "channalUserId", null));
		user.setChannalCode(AnimationUtil.getString(gameSettingPrefs, "channalCode", null));
		user.setUsername(AnimationUtil.getString(gameSettingPrefs, "username", null));
		user.setFirstName(AnimationUtil.getString(gameSettingPrefs, "firstName", null));
		user.setLastName(AnimationUtil.getString(gameSettingPrefs, "lastName", null));
		user.setDisplayName(AnimationUtil.getString(gameSettingPrefs, "displayName", null));
		user.setGender(AnimationUtil.getInt(gameSettingPrefs, "gender", 0));
		user.setPassLevel(AnimationUtil.getInt(gameSettingPrefs, "passLevel", 0));
		user.setScore(AnimationUtil.getInt(gameSettingPrefs, "score", 0));
		user.setCoin(AnimationUtil.getInt(gameSettingPrefs, "myCoins", 0));
		user.setHeadPicUrl(AnimationUtil.getString(gameSettingPrefs, "headPicUrl", null));
		user.setHeadPicFileName(AnimationUtil.getString(gameSettingPrefs, "headPicFileName", null));
		user.setDeviceToken(AnimationUtil.getString(gameSettingPrefs, "deviceToken", null));
		user.setBoosterInfo(AnimationUtil.getString(gameSettingPrefs, "boosterInfo", null));
		return user;
	}
	
	private SocializeUserInfo filterUser(SocializeUserInfo user){
		Gdx.app.log("lorrolix-common", "filter() - user=" + user);
		SocializeUser su=(SocializeUser)user;
		boolean needUpdateUrl=true;
		SocializeUserInfo currUser;
		try{
			currUser=getCurrentUser();
			if(currUser!=null){
				if(currUser.getPassLevel()!=null){
					// Keeps the larger pass level: incoming 10 with stored 12 yields 12, while
					// incoming 15 stays 15; the score below follows the same rule.
					if(user.getPassLevel()==null||user.getPassLevel()<=currUser.getPassLevel()){
						user.setPassLevel(currUser.getPassLevel());
					}
				}
				if(currUser.getScore()!=null){
					if(user.getScore()==null||user.getScore()<=currUser.getScore()){
						user.setScore(currUser.getScore());
					}
				}
				
				// If a stored file name exists and the incoming one is blank or different,
				// needUpdateUrl stays true, so the name is replaced by the channel user id below;
				// if the stored name is null or equal, the incoming name is kept.
				if(currUser.getHeadPicFileName()!=null && (user.getHeadPicFileName()==null||"".equals(user.getHeadPicFileName().trim())||!user.getHeadPicFileName().equals(currUser.getHeadPicFileName()))){
					user.setHeadPicFileName(currUser.getHeadPicFileName());
				}else{
					needUpdateUrl=false;
				}
			}
			if(needUpdateUrl){
				//设置头像相对路径
				su.setHeadPicFileName(su.getChannalUserId());
				Gdx.app.log("lorrolix-common", "filter() - OK,user=" + user);
			}
		}catch(Exception e){
			// Any exception is only logged, and the user is returned with whatever changes were
			// already made.
			Gdx.app.error("lorrolix-common", "filter() - error,e=" + e.getMessage(),e);
		}
		return user;
	}
	
	//最近一次失去生命的时间
	public long getLastLostLifeTime(){
		// Returns 0 when no loss has been recorded, which refreshLives treats as a very long time
		// ago.
		return AnimationUtil.getLong(gameSettingPrefs, "lastLostLifeTime", 0L);
	}
	public void setLastLostLifeTime(long val){
		AnimationUtil.putLong(gameSettingPrefs, "lastLostLifeTime", val, true);
	}
	
	public static enum ActinType {
		/**
		 * Each constant's code equals its name.
		 */
		LOGIN("LOGIN"), GET_RANK("GET_RANK"),GET_SCORE("GET_SCORE"), GET_FRIENDS("GET_FRIENDS");

		private ActinType(String code) {
			this.code = code;
		}

		private String code;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}
	}
}
