/*
 * Daily reward dialog that also records the daily check-in when it closes. When claimCount is
 * zero, openBox hands the stored rewards to the parent's openBox; later calls play a rewarded
 * video and, on success, hand the same rewards over again through reloadRewards. showOpenButton
 * counts claims and offers the repeat claim only once. close updates the stored check-in dates,
 * syncs the user data and hides the dialog.
 */
package app.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.guide.CheckInManager;
import reward.Reward;
import reward.RewardList;
import app.util.AnimationUtil;
import app.text.MessageBuilder;
import app.media.session.rpc.ActorLookup;
import app.guide.GameStorage;

/**
 * Daily reward dialog. The first open gives rewardData's rewards. A second claim asks
 * ActorLookup.showRewardedVideo for a new reward.
 */
public class DailyRewardDialog extends LotteryRewardDialog {

    /**
     * Number of times showOpenButton has run; it is 0 until the first open and 1 after it.
     */
    public int claimCount = 0;
    public RewardList rewardData;

    public DailyRewardDialog(RewardList rewardData) {
        this.rewardData = rewardData;
    }

    /**
     * Static helper used from the video callback. It calls superOpenBox rather than openBox,
     * because the override would see claimCount above zero and start another video.
     */
    public static void reloadRewards(DailyRewardDialog dialog) {
        ArrayList<Reward> rewards = new ArrayList<>();
        // The rewards are copied into a new list each time, so setRewards never receives
        // rewardData's own list.
        rewards.addAll(dialog.rewardData.rewards);
        dialog.setRewards(rewards);

        dialog.superOpenBox();
    }

    @Override
    public void initUI() {
        super.initUI();

        String title = LorroLix.localization.get2("strings/title_daily_reward");
        showMessage(title);
    }

    @Override
    public void showOpenButton() {
        claimCount++;
        ui.nextButton.setVisible(true);
        // Example: the first call raises claimCount to 1, so the repeat button shows if a video is
        // ready and the next button moves down 120 once. The second call raises it to 2 and hides
        // the open button.
        if(claimCount < 2 && ActorLookup.isRewardedVideoReady()) {
            ui.openButton.label.setText(LorroLix.localization.get2("strings/btn_receive_again"));
            ui.openButton.setVisible(true);

            ui.nextButton.moveBy(0, -120);
        } else {
            ui.openButton.setVisible(false);
        }
    }

    @Override
    public void close() {
        CheckInManager checkInManager = CheckInManager.getInstance();
        try {
            List<String> dates = checkInManager.getCheckInDates();
            // Rules for the stored streak: at 7 or more dates it starts over, and with 1 to 6
            // dates the last date decides. Today is then appended, so [a, b] becomes "a,b,today".
            if (dates.size() > 0 && dates.size() < 7) {
                String last = dates.get(dates.size() - 1);
                long time = checkInManager.dateFormat.parse(last).getTime();
                // the streak starts over when more than two days passed since the last check-in
                if (new Date().getTime() - time > 172800000L) {
                    dates.clear();
                }
            } else if (dates.size() >= 7) {
                dates.clear();
            }
            dates.add(checkInManager.dateFormat.format(new Date()));
            String joined = "";
            Iterator<String> iterator = dates.iterator();
            while (iterator.hasNext()) {
                joined = joined + iterator.next() + ",";
            }
            // The loop leaves a comma after every entry; this strips the trailing one.
            String value = joined.endsWith(",") ? joined.substring(0, joined.length() - 1) : joined;
            AnimationUtil.putString(checkInManager.prefs, "dailyCheckIn", value, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActorLookup.syncUser(GameStorage.getInstance().loadUserData(), null, null);

        hide(closeCallback);
    }

    @Override
    public void openBox() {
        if(claimCount == 0) {
            ArrayList<Reward> rewards = new ArrayList<>();
            rewards.addAll(rewardData.rewards);
            setRewards(rewards);

            super.openBox();
        } else {
            LorroLixCallback callback = new LorroLixCallback() {
                @Override
                public void callback(final CallbackData callbackData) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if(callbackData.result) {
                                reloadRewards(DailyRewardDialog.this);
                            } else {
                                // callbackData.msg is used as a localization key for the failure
                                // toast.
                                String format = LorroLix.localization.get2(callbackData.msg);
                                MessageBuilder.toast(format).show(getStage());
                            }
                        }
                    });
                }
            };
            // If no video is ready, nothing happens and no callback is made.
            if(ActorLookup.isRewardedVideoReady()) {
                ActorLookup.showRewardedVideo(callback);
            }
        }
    }

    private void superOpenBox() {
        super.openBox();
    }
}
