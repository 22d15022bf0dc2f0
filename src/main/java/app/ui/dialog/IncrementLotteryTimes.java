/*
 * Adds one to the lottery count kept in the settings preferences. A missing value counts as zero,
 * so the first run writes 1.
 */
package app.ui.dialog;

import app.util.AnimationUtil;
import app.guide.GameStorage;

public class IncrementLotteryTimes implements Runnable {
    public final LotteryDialog.LotteryItem item;

    public IncrementLotteryTimes(LotteryDialog.LotteryItem lotteryItem) {
        item = lotteryItem;
    }

    @Override
    public void run() {
        GameStorage game_ = GameStorage.getInstance();
        int times_ = AnimationUtil.getInt(game_.settingsPrefs, "lotteryTimes", 0) + 1;
        AnimationUtil.putInt(game_.settingsPrefs, "lotteryTimes", times_, true);
    }
}
