package app.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.text.MessageBuilder;

/**
 * Applies the result of one watch press to a LuckyPackDialog. Each success doubles rewardCoins, so
 * 50 becomes 100, 200, 400 and so on, for at most five presses.
 */
public class ProgressCallback implements LorroLixCallback {
    public final LuckyPackDialog dialog;

    public ProgressCallback(LuckyPackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void callback(final CallbackData callbackData) {
        // The callback may arrive off the render thread. Scene2d actors must be changed on that
        // thread, so all UI work is posted there.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Set the label back to the loading text
                dialog.ui.btnLabel.setText(LorroLix.localization.get2("strings/label_loading"));

                // Check if callback is successful
                if (callbackData.result) {
                    // Increment press count
                    dialog.pressCount++;

                    // Double the reward coins
                    dialog.rewardCoins *= 2;

                    // Create scale animation for coin label
                    dialog.ui.coinsLabel.addAction(Actions.sequence(
                            Actions.scaleTo(1.4f, 1.4f, 0.1f),
                            Actions.scaleTo(1.0f, 1.0f, 0.1f),
                            Actions.run(new CoinLabelUpdater(dialog))
                    ));

                    // Update UI based on press count
                    if (dialog.pressCount >= 5) {
                        // Reached full press count
                        dialog.ui.doubleRewardGroup.setVisible(false);
                        dialog.ui.littleLabel.setVisible(false);
                    } else {
                        // Re-enable the button
                        dialog.ui.doubleRewardButton.setTouchable(Touchable.enabled);
                    }

                    // Update progress bar
                    dialog.ui.progressBar.setProgress(dialog.pressCount + 1);

                    dialog.showBackground(dialog.pressCount + 1);
                } else {
                    // Show the error message
                    String success = LorroLix.localization.get2(callbackData.msg);
                    // callbackData.msg is used as a localization key, not shown as is.
                    MessageBuilder.toast(success).show(dialog.getStage());
                }
            }
        });
    }
}
