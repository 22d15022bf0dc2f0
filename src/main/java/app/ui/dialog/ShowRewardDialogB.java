/*
 * Marks the daily challenge dialog idle, then opens a lottery reward dialog with the second-stage
 * rewards from DailyChallenge. The reward dialog is centred on the owner's stage and added to that
 * stage, and closing it runs EnergyIconRefresher for the owner.
 */
package app.ui.dialog;

import app.guide.DailyChallenge;
import app.media.UiUtils;
import reward.RewardList;

public class ShowRewardDialogB implements Runnable {
    public ShowRewardDialogB(DailyChallengeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.idle = true;
        RewardList rewardList = DailyChallenge.getInstance().rewardStage2;
        LotteryRewardDialog lotteryRewardDialog = new LotteryRewardDialog();
        lotteryRewardDialog.create();
        lotteryRewardDialog.setRewards(rewardList.rewards);
        lotteryRewardDialog.closeCallback = new EnergyIconRefresher(owner);
        UiUtils.centerInStage(lotteryRewardDialog, owner.getStage());
        owner.getStage().addActor(lotteryRewardDialog);
    }

    public final DailyChallengeDialog owner;
}
