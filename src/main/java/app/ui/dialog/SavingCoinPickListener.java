/*
 * Credits each landing coin of a fly effect to the stored saving coins, up to the saving coin
 * target, and refreshes the success dialog's saving bag. The count is read, increased and written
 * back while holding the view's lock. It is then read again to update the label, the progress bar
 * and the animation.
 */
package app.ui.dialog;

import app.hud.item.SavingBag;
import app.media.AudioManager;
import app.guide.GameStorage;
import e.a.m1.effect.FlyEffect;

import cn.lorrolix.entities.BuyCoinType;

import java.util.List;

public class SavingCoinPickListener implements FlyEffect.OnCollectListener {
    public final SavingCoinSuccessDialog savingDialog;
    public final List coinValues;

    public SavingCoinPickListener(SavingCoinSuccessDialog dialog, List list) {
        savingDialog = dialog;
        coinValues = list;
    }

    @Override
    public void onCollect(int index) {
        AudioManager.playSound("sound.coin");
        SavingBag savingCoinView = savingDialog.savingCoinView;
        int coinCount_ = (Integer) coinValues.get(index);
        // The read, add, write and view update all happen under the view's lock, so two landings
        // that both take this lock cannot interleave.
        synchronized (savingCoinView) {
            GameStorage game_0 = GameStorage.getInstance();
            int savingCoins_ = game_0.getSavingCoins();
            savingCoins_ += coinCount_;
            // saved coins are capped at the saving coin target
            if (savingCoins_ < BuyCoinType.savingCoin.count) {
                game_0.setSavingCoins(savingCoins_);
            } else {
                game_0.setSavingCoins(BuyCoinType.savingCoin.count);
            }
            int savingCoin_ = GameStorage.getInstance().getSavingCoins();
            if (savingCoin_ >= BuyCoinType.savingCoin.count) {
                savingCoinView.content.countLabel.setVisible(true);
                // The ready flag starts the looping "full" animation only once; later landings at
                // full leave it playing.
                if (!savingCoinView.ready) {
                    savingCoinView.ready = true;
                    savingCoinView.content.toggleActor.setAnimation("full", true);
                }
            } else {
                savingCoinView.content.countLabel.setVisible(false);
                // Below the target, the one-shot "add" animation is set again on every landing.
                savingCoinView.content.toggleActor.setAnimation("add", false);
            }
            savingCoinView.content.progressActor.max = BuyCoinType.savingCoin.count;
            savingCoinView.content.progressActor.setProgress(savingCoin_);
            savingCoinView.content.titleLabel.setText("" + savingCoin_ + "/" + BuyCoinType.savingCoin.count);
        }
    }
}
