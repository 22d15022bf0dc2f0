/*
 * Persists player state in two libGDX preference files named after the app. settingsPrefs holds
 * coins, lives, stars, boosters, login and profile fields, and dataPrefs holds one record per
 * level, keyed by the level number. Small getters and setters each read or write one key.
 * loadCurrentUser and loadUserData assemble a SocializeUser and a PlayerData from many keys, and
 * saveUserData writes the same set back. The booster summary that loadCurrentUser builds has the
 * "code:count;code:count" shape that saveUserData parses. CheckInManager and DailyChallenge reuse
 * settingsPrefs through getInstance.
 */
package app.guide;

import cn.lorrolix.entities.BoosterType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;

import app.AppConfig;
import app.level.data.LevelData;
import app.media.LogUtil;
import app.player.PlayerData;
import app.util.AnimationUtil;
import app.text.MessageBuilder;

public class GameStorage {

    public static GameStorage instance;

    public Preferences settingsPrefs;

    public Preferences dataPrefs;

    public GameStorage() {
        // Both files are opened once here, and every later read and write in this class goes
        // through these two handles.
        settingsPrefs = Gdx.app.getPreferences(AppConfig.appName + "_gameSetting");
        dataPrefs = Gdx.app.getPreferences(AppConfig.appName + "_gameData");
    }

    public static synchronized GameStorage getInstance() {
        if (instance == null) {
            instance = new GameStorage();
        }
        return instance;
    }

    public void setUnlimitedLifeExpireTime(long expireTime) {
        // Single-key setters pass true as the last argument. saveUserData passes false on each of
        // its writes and calls flush once at its end.
        AnimationUtil.putLong(settingsPrefs, "unlimitedLifeExpireTime", expireTime, true);
    }

    public void recordStartTime() {
        AnimationUtil.putLong(settingsPrefs, "startTime", System.currentTimeMillis(), true);
    }

    public void spendCoins(int coins) {
        // The result is clamped at zero: with 50 coins, a cost of 80 stores 0 rather than -30.
        int myCoins = getCoins() - coins;
        if (myCoins < 0) {
            myCoins = 0;
        }
        setCoins(myCoins);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return AnimationUtil.getBoolean(settingsPrefs, key, defaultValue);
    }

    public int getBoosterCount(BoosterType boosterType) {
        // A booster's count lives under its code as the key. addBooster, setBoosterCount and the
        // user load and save methods all use that same key.
        return AnimationUtil.getInt(settingsPrefs, boosterType.code, 0);
    }

    public int getCoins() {
        return AnimationUtil.getInt(settingsPrefs, "coins", 0);
    }

    public final int unboxInt(Integer num) {
        return (num != null) ? num : 0;
    }

    public LevelData getLevelRecord(int level) {
        LevelData levelRecord = null;
        // The key is the level number as text, and the value is "score|stars" or
        // "score|stars|objectId".
        String str = AnimationUtil.getString(dataPrefs, "" + level, null);
        if (str != null && !"".equals(str)) {
            // The pipe is escaped because split takes a regular expression, and a bare "|" would
            // split between every character.
            String[] infos = str.split("\\|");
            if (infos != null) {
                levelRecord = new LevelData();
                // A value with any other number of parts still returns a LevelData, but none of
                // its fields are set here. A non-numeric score or star part throws
                // NumberFormatException to the caller.
                if (infos.length == 2) {
                    levelRecord.score = Integer.parseInt(infos[0]);
                    levelRecord.starNum = Integer.parseInt(infos[1]);
                    levelRecord.level = level;
                } else if (infos.length == 3) {
                    levelRecord.score = Integer.parseInt(infos[0]);
                    levelRecord.starNum = Integer.parseInt(infos[1]);
                    levelRecord.objectId = infos[2];
                    levelRecord.level = level;
                }
            }
        }
        return levelRecord;
    }

    public int getLives() {
        return AnimationUtil.getInt(settingsPrefs, "lives", 0);
    }

    public int getNextLevel() {
        // A fresh player with no passLevel key gets level 1.
        return getPassLevel() + 1;
    }

    public int getPassLevel() {
        return AnimationUtil.getInt(settingsPrefs, "passLevel", 0);
    }

    public String getHeadPicFileName(SocializeUser user) {
        int index = 1;
        String displayName = user.getDisplayName();
        if (displayName != null) {
            // Takes the absolute hash of the display name modulo 10, then offsets it by gender: 1
            // adds 1, 0 adds 11 and any other value adds 21. A name whose hash gives 4 therefore
            // maps to 5, 15 or 25. Without a display name the index stays 1.
            index = Math.abs(displayName.hashCode()) % 10;
            // 按性别选择头像区间
            int gender = user.getGender();
            if (1 == gender) {
                index += 1;
            } else if (0 == gender) {
                index += 11;
            } else {
                index += 21;
            }
        }

        return MessageBuilder.concat("head", index);
    }

    public int getSavingCoins() {
        return AnimationUtil.getInt(settingsPrefs, "savingCoins", 0);
    }

    public int getStars() {
        return AnimationUtil.getInt(settingsPrefs, "stars", 0);
    }

    public long getUnlimitedLifeExpireTime() {
        return AnimationUtil.getLong(settingsPrefs, "unlimitedLifeExpireTime", 0);
    }

    public boolean isInitRewardGiven(BoosterType boosterType) {
        // The flag key is "init_reward_" followed by the booster code.
        return getBoolean(MessageBuilder.newBuilder("init_reward_").append(boosterType.code).toString(), false);
    }

    public void addBooster(BoosterType boosterType, int count) {
        // Read, add, write on one key; a negative count lowers the stored total.
        int originalCount = AnimationUtil.getInt(settingsPrefs, boosterType.code, 0);
        originalCount += count;
        AnimationUtil.putInt(settingsPrefs, boosterType.code, originalCount, true);
    }

    public final SocializeUser loadCurrentUser() {
        SocializeUser socializeUser = new SocializeUser();
        socializeUser.setObjectId(AnimationUtil.getString(settingsPrefs, "objectId", null));
        socializeUser.setChannalUserId(AnimationUtil.getString(settingsPrefs, "channalUserId", null));
        socializeUser.setChannalCode(AnimationUtil.getString(settingsPrefs, "channalCode", null));
        socializeUser.setUsername(AnimationUtil.getString(settingsPrefs, "username", null));
        socializeUser.setDisplayName(AnimationUtil.getString(settingsPrefs, "displayName", null));
        socializeUser.setGender(AnimationUtil.getInt(settingsPrefs, "gender", 0));
        socializeUser.setPassLevel(AnimationUtil.getInt(settingsPrefs, "passLevel", 0));
        socializeUser.setChallengeLevel(AnimationUtil.getInt(settingsPrefs, "challengeLevel", 0));
        socializeUser.setScore(AnimationUtil.getInt(settingsPrefs, "score", 0));
        socializeUser.setCoin(AnimationUtil.getInt(settingsPrefs, "coins", 0));
        socializeUser.setStar(AnimationUtil.getInt(settingsPrefs, "stars", 0));
        socializeUser.setSavingCoin(AnimationUtil.getInt(settingsPrefs, "savingCoins", 0));
        socializeUser.setHeadPicFileName(AnimationUtil.getString(settingsPrefs, "headPicFileName", null));
        socializeUser.setBeginnerPack(AnimationUtil.getInt(settingsPrefs, "beginnerPack", 0));
        socializeUser.setCrack(AnimationUtil.getInt(settingsPrefs, "crack", 0));
        socializeUser.setVip(AnimationUtil.getInt(settingsPrefs, "vip", 0));

        String boosterInfo = "";
        BoosterType[] boosterTypes = BoosterType.values();
        // Only the first four BoosterType values are included, so the enum must have at least
        // four. With codes P, Q, R and S this builds "P:1;Q:0;R:2;S:3;", and the trailing
        // semicolon is trimmed next.
        for (int i = 0, n = 4; i < n; i++) {
            BoosterType boosterType = boosterTypes[i];
            int count = AnimationUtil.getInt(settingsPrefs, boosterType.code, 0);
            boosterInfo = MessageBuilder.newBuilder(boosterInfo).append(boosterType.code).append(":").append(count).append(";").toString();
        }
        if (boosterInfo.endsWith(";")) {
            boosterInfo = boosterInfo.substring(0, boosterInfo.length() - 1);
        }
        socializeUser.setBoosterInfo(boosterInfo);
        return socializeUser;
    }

    public PlayerData loadUserData() {
        PlayerData playerData = new PlayerData();
        playerData.socializeUser = loadCurrentUser();
        // Several PlayerData fields come from keys with other names: level from "lives", version
        // from "comment", nickname from "language" and avatarFileName from "currRoomName".
        // saveUserData writes each field back to the same key, so any change must be made in both
        // methods.
        playerData.level = AnimationUtil.getInt(settingsPrefs, "lives", 0);
        playerData.initLives = AnimationUtil.getBoolean(settingsPrefs, "initLives", false);
        playerData.createTime = AnimationUtil.getLong(settingsPrefs, "lastPlayTime", 0);
        playerData.updateTime = AnimationUtil.getLong(settingsPrefs, "lastLostLifeTime", 0);
        playerData.version = AnimationUtil.getInt(settingsPrefs, "comment", 0);
        playerData.nickname = AnimationUtil.getString(settingsPrefs, "language", "");
        playerData.avatarFileName = AnimationUtil.getString(settingsPrefs, "currRoomName", "roomA");
        // The logged-in flag needs all three conditions: the stored flag, a non-null objectId and
        // a non-null LorroLix.loginService.
        playerData.logined = AnimationUtil.getBoolean(GameStorage.getInstance().settingsPrefs, "logined", false)
                && playerData.socializeUser.getObjectId() != null && LorroLix.loginService != null;

        BoosterType[] boosterTypes = BoosterType.values();
        for (int i = 0, n = 4; i < n; i++) {
            BoosterType boosterType = boosterTypes[i];
            int count = AnimationUtil.getInt(settingsPrefs, boosterType.code, 0);
            playerData.boosterCounts.put(boosterType, count);
        }

        return playerData;
    }

    public void saveUserData(PlayerData playerData) {

        SocializeUser socializeUser = playerData.socializeUser;
        LogUtil.debug("saveCurrUser() - user=" + socializeUser);

        // Null strings are stored as "" through nullToEmpty, and null numbers are stored as 0
        // through unboxInt.
        AnimationUtil.putString(settingsPrefs, "objectId", nullToEmpty(socializeUser.getObjectId()), false);
        AnimationUtil.putString(settingsPrefs, "channalUserId", nullToEmpty(socializeUser.getChannalUserId()), false);
        AnimationUtil.putString(settingsPrefs, "channalCode", nullToEmpty(socializeUser.getChannalCode()), false);
        AnimationUtil.putString(settingsPrefs, "username", nullToEmpty(socializeUser.getUsername()), false);
        AnimationUtil.putString(settingsPrefs, "displayName", nullToEmpty(socializeUser.getDisplayName()), false);
        AnimationUtil.putInt(settingsPrefs, "gender", unboxInt(socializeUser.getGender()), false);
        AnimationUtil.putInt(settingsPrefs, "passLevel", unboxInt(socializeUser.getPassLevel()), false);
        AnimationUtil.putInt(settingsPrefs, "challengeLevel", unboxInt(socializeUser.getChallengeLevel()), false);
        AnimationUtil.putInt(settingsPrefs, "score", unboxInt(socializeUser.getScore()), false);
        AnimationUtil.putInt(settingsPrefs, "coins", unboxInt(socializeUser.getCoin()), false);
        AnimationUtil.putInt(settingsPrefs, "stars", unboxInt(socializeUser.getStar()), false);
        AnimationUtil.putInt(settingsPrefs, "savingCoins", unboxInt(socializeUser.getSavingCoin()), false);
        AnimationUtil.putString(settingsPrefs, "headPicFileName", nullToEmpty(socializeUser.getHeadPicFileName()), false);
        AnimationUtil.putInt(settingsPrefs, "beginnerPack", unboxInt(socializeUser.getBeginnerPack()), false);
        AnimationUtil.putInt(settingsPrefs, "crack", unboxInt(socializeUser.getCrack()), false);
        AnimationUtil.putInt(settingsPrefs, "vip", unboxInt(socializeUser.getVip()), false);

        String boosterInfo = socializeUser.getBoosterInfo();
        if (boosterInfo != null) {
            // Each "key:value" entry is written under its own key, and entries without a colon are
            // skipped. A non-numeric value or a missing part jumps to the catch. That ends
            // parsing, but entries already written stay and the rest of the save still runs.
            try {
                if (!"".equals(boosterInfo)
                        ) {
                    if (boosterInfo.contains(";")) {

                        String[] splits = boosterInfo.split(";");
                        for (String s : splits) {
                            if (s.contains(":")) {
                                String[] splits2 = s.split(":");
                                String key = splits2[0];
                                int value = Integer.parseInt(splits2[1]);
                                AnimationUtil.putInt(settingsPrefs, key, value, false);
                            }
                        }
                    } else if (boosterInfo.contains(":")) {

                        String[] splits2 = boosterInfo.split(":");
                        String key = splits2[0];
                        int value = Integer.parseInt(splits2[1]);
                        AnimationUtil.putInt(settingsPrefs, key, value, false);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        AnimationUtil.putInt(settingsPrefs, "lives", playerData.level, false);
        AnimationUtil.putBoolean(settingsPrefs, "initLives", playerData.initLives, false);
        AnimationUtil.putLong(settingsPrefs, "lastPlayTime", playerData.createTime, false);
        AnimationUtil.putLong(settingsPrefs, "lastLostLifeTime", playerData.updateTime, false);
        AnimationUtil.putInt(settingsPrefs, "comment", playerData.version, false);
        AnimationUtil.putString(settingsPrefs, "language", playerData.nickname, false);
        AnimationUtil.putString(settingsPrefs, "currRoomName", playerData.avatarFileName, false);

        // This runs after the boosterInfo parsing, so a non-null count in boosterCounts overrides
        // the same booster parsed from the string. For example, boosterInfo "X:3" with
        // boosterCounts X=5 ends as 5. A null count leaves the value as parsed.
        BoosterType[] boosterTypes = BoosterType.values();
        for (int i = 0, n = 4; i < n; i++) {
            BoosterType boosterType = boosterTypes[i];
            Integer count = playerData.boosterCounts.get(boosterType);
            if (count != null) {
                AnimationUtil.putInt(settingsPrefs, boosterType.code, count, false);
            }
        }

        // One flush here covers every write above.
        settingsPrefs.flush();

    }

    public void saveLoginPlatform(LorroLix.LoginPlatform loginPlatform) {
        String platform = null;
        if (loginPlatform != null) {
            platform = loginPlatform.code;
        }
        // A null platform, or a platform whose code is null, removes the key and flushes, so the
        // next read finds no stored platform.
        if (platform != null) {
            AnimationUtil.putString(settingsPrefs, "LoginPlatform", platform, true);
        } else {
            settingsPrefs.remove("LoginPlatform");
            settingsPrefs.flush();
        }
    }

    public void setBoosterCount(BoosterType boosterType, int count) {
        AnimationUtil.putInt(settingsPrefs, boosterType.code, count, true);
    }

    public void setCoins(int coins) {
        AnimationUtil.putInt(settingsPrefs, "coins", coins, true);
    }

    public void setLives(int lives) {
        AnimationUtil.putInt(settingsPrefs, "lives", lives, true);
    }

    public void setSavingCoins(int savingCoins) {
        AnimationUtil.putInt(settingsPrefs, "savingCoins", savingCoins, true);
    }

    public void setStars(int stars) {
        AnimationUtil.putInt(settingsPrefs, "stars", stars, true);
    }

    public final String nullToEmpty(String str) {
        return str != null ? str : "";
    }

}
