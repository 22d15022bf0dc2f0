/*
 * Marks the daily challenge dialog idle, then opens a lottery reward dialog with the first-stage
 * rewards from DailyChallenge. The reward dialog is centred on the owner's stage and added to that
 * stage, and closing it runs LevelFlyInTask for the owner.
 */
package app.ui.dialog;

import app.guide.DailyChallenge;
import app.media.UiUtils;
import reward.RewardList;

public class ShowRewardDialogA implements Runnable {
    public ShowRewardDialogA(DailyChallengeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.idle = true;
        RewardList rewardList = DailyChallenge.getInstance().rewardStage1;
        LotteryRewardDialog lotteryRewardDialog = new LotteryRewardDialog();
        lotteryRewardDialog.create();
        lotteryRewardDialog.setRewards(rewardList.rewards);
        lotteryRewardDialog.closeCallback = new LevelFlyInTask(owner);
        UiUtils.centerInStage(lotteryRewardDialog, owner.getStage());
        owner.getStage().addActor(lotteryRewardDialog);
    }

    public final DailyChallengeDialog owner;
}
