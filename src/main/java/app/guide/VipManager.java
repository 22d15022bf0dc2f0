/*
 * Reads and sets the VIP flag on the stored user, where only the value 1 counts as VIP. Setting it
 * to 1 also changes BuyCoinType.savingCoin.count and DailyChallenge.dailyChallengeTimesLimit; any
 * other value leaves them unchanged.
 */
package app.guide;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.Preferences;
import com.lorrolix.bmob.entity.SocializeUser;

import app.player.PlayerData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class VipManager {
	public static VipManager instance;
	
	public DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	public Preferences preferences = GameStorage.getInstance().settingsPrefs;
	
	
	public static synchronized VipManager getInstance() {
		if(instance == null){
			instance = new VipManager();
		}
		return instance;
	}
	
	public boolean isVip(){
		// The user is loaded from storage on every call rather than kept in a field.
		SocializeUser user = GameStorage.getInstance().loadUserData().socializeUser;
		return user.getVip() != null && user.getVip() == 1;
	}
	
	public void setVip(PlayerData localUser, int vip){
		localUser.socializeUser.setVip(vip);
		GameStorage.getInstance().saveUserData(localUser);
		
		if(vip == 1){
			BuyCoinType.savingCoin.count = 5500;
			DailyChallenge.dailyChallengeTimesLimit = 3;
		}
	}
}
