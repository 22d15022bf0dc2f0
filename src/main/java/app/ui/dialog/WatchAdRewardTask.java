/*
 * Adds one to the persisted succWatchAdTimes counter on each run. A missing value reads as 0, so
 * the first run stores 1 and a stored 3 becomes 4.
 */
package app.ui.dialog;

import app.guide.GameStorage;
import app.util.AnimationUtil;

public class WatchAdRewardTask implements Runnable{
	public final GiftRewardDialog owner;

	public WatchAdRewardTask(GiftRewardDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		GameStorage gameStorage=GameStorage.getInstance();
		int succWatchAdTimes=AnimationUtil.getInt(gameStorage.settingsPrefs,"succWatchAdTimes", 0);
		succWatchAdTimes++;
		AnimationUtil.putInt(gameStorage.settingsPrefs,"succWatchAdTimes", succWatchAdTimes, true);
	}
	
}
