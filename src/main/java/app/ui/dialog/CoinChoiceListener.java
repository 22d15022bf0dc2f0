/*
 * When a flying coin lands, plays the coin sound and adds the value at that coin's index in the
 * stored list to the reward item's count.
 */
package app.ui.dialog;

import app.media.AudioManager;
import e.a.m1.effect.FlyEffect;
import rewardItem.RewardItem2;

import java.util.List;

public class CoinChoiceListener implements FlyEffect.OnCollectListener {
    public final RewardItem2 coinHandler;
    public final List coinValues;

    public CoinChoiceListener(LotteryRewardDialog dialog_, RewardItem2 rewardItem, List values) {
        coinHandler = rewardItem;
        coinValues = values;
    }

    @Override
    public void onCollect(int taskIndex) {
        AudioManager.playSound("sound.coin");
        // The index picks the entry for this coin and must be inside the list. Each entry is cast
        // to Integer and unboxed, so a null entry throws here.
        coinHandler.addCount((Integer) coinValues.get(taskIndex));
    }
}
