/*
 * Mutable settings for one level: grid size, move and time limits, star scores, level type, result
 * and reward fields, and a list of targets that can be searched by type.
 */
package app.level.data;

import app.level.target.TargetPair;

import java.util.ArrayList;
import java.util.List;

/**
 * Level settings together with the level's targets.
 */
public class LevelConfig {
	public int rows;
	public int cols;
	public int moveLimit, timeLimit, star1Score, star2Score, star3Score, levelType;
	public List<TargetPair> targets=new ArrayList<TargetPair>();
	/** 关卡编号 */
	public int level;
	/** 通关结算：星数与奖励（SuccessScreen 显示） */
	public int starNum, rewardCoins, rewardSavingCoins, rewardStars;
	/** 本关已看补给视频的次数 */
	public int usedCount;
	
	/**
	 * Scans the targets in order and returns the first whose type equals the argument, or null
	 * when none does.
	 */
	public TargetPair findTarget(String type){
		for(TargetPair t:targets)
			if(t.type.equals(type))
				return t;
		return null;
	}
}
