/*
 * Collects a reward item toward a target point. Once that collection calls back, it asks the
 * lottery reward dialog to spawn its next reward, so rewards are handed out one after another.
 */
package app.ui.dialog;

import rewardItem.RewardItem2;

import com.badlogic.gdx.math.Vector2;

public class FlyCoinsRunnable implements Runnable {

    public final LotteryRewardDialog dialog;
    public final RewardItem2 rewardItem;
    public final Vector2 target;
    public FlyCoinsRunnable(LotteryRewardDialog rewardDialog, RewardItem2 rewardItem_, Vector2 target_) {
        dialog = rewardDialog;
        rewardItem = rewardItem_;
        target = target_;
    }
    @Override
    public void run() {
        // spawnNextReward is reached only through this completion runnable, so the next reward
        // waits until this item's collect finishes.
        rewardItem.collect(target, new Runnable() {
            @Override
            public void run() {
                LotteryRewardDialog.spawnNextReward(dialog);
            }
        });
    }
}
