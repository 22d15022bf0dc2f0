package app.player;

import cn.lorrolix.entities.BoosterType;

import com.lorrolix.bmob.entity.SocializeUser;

import java.util.HashMap;
import java.util.Map;

public class PlayerData{
	public int level;
	public int version;
	public boolean tutorialDone;
	public boolean tutorialSkipped;
	public Map<BoosterType,Integer> boosterCounts=new HashMap<BoosterType, Integer>();
	public long createTime;
	public long updateTime;
	
	//FB登录之后保存
	public SocializeUser socializeUser;
	
	public String nickname;//昵称
	public String avatarFileName;//头像文件名
	/** Set by GameStorage.loadUserData from the stored flag, an objectId and a login service. */
	public boolean logined;
	public boolean initLives;
	/** Levels won (LevelBoard counts each win). */
	public int winCount;
}
