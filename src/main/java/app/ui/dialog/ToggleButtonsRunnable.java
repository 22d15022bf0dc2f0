/*
 * Plays the click sound and switches the lottery item from its off group to its on group.
 */
package app.ui.dialog;

import app.media.AudioManager;

public class ToggleButtonsRunnable implements Runnable {
    public final LotteryDialog.LotteryItem item;

    public ToggleButtonsRunnable(LotteryDialog.LotteryItem lotteryItem) {
        this.item = lotteryItem;
    }

    @Override
    public void run() {
        AudioManager.playSound("sound.button.click");
        this.item.offGroup.setVisible(false);
        this.item.onGroup.setVisible(true);
    }
}
