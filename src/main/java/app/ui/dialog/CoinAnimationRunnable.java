/*
 * Runs each time a flying coin from BuyCoinsDialog lands. It adds the coin's share to secondItem
 * and takes the same amount out of the stored saving coins. It then redraws the bag's progress bar
 * and its "current/capacity" label. The coin with index 9 also schedules the end of the purchase.
 */
package app.ui.dialog;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.scene2d.ui.actors.ProgressBar;

import app.guide.GameStorage;
import app.hud.item.SavingBag;
import app.media.AudioManager;
import app.media.session.rpc.ActorLookup;

public class CoinAnimationRunnable implements Runnable {
    public final BuyCoinsDialog dialog;
    public final int coinCount;
    public final int index;

    public CoinAnimationRunnable(BuyCoinsDialog dialog, int coinCount, int index) {
        this.dialog = dialog;
        this.coinCount = coinCount;
        this.index = index;
    }

    @Override
    public void run() {
        AudioManager.playSound("sound.coin");
        dialog.secondItem.addCount(coinCount);

        // move the coins out of the saving bag and refresh its progress
        SavingBag savingPanel = dialog.savingPanel;
        synchronized (savingPanel) {
            GameStorage storage = GameStorage.getInstance();
            // The stored value is clamped at zero. For example, 250 stored minus 100 leaves 150,
            // but 50 minus 100 is stored as 0.
            int remaining = storage.getSavingCoins() - coinCount;
            storage.setSavingCoins(remaining < 0 ? 0 : remaining);
            // Reads the value back from storage, so the progress bar and label show exactly what
            // was saved.
            int savingCoins = GameStorage.getInstance().getSavingCoins();
            ProgressBar progressBar = savingPanel.content.progressActor;
            BuyCoinType savingCoin = BuyCoinType.savingCoin;
            // max is set before setProgress, so the value is measured against the bag's
            // capacity.
            progressBar.max = savingCoin.count;
            progressBar.setProgress(savingCoins);
            savingPanel.content.countLabel.setText(savingCoins + "/" + savingCoin.count);
        }

        // the last coin closes the purchase
        if (index == 9) {
            // This relies on BuyCoinsDialog creating exactly ten coins with indices 0 to 9. Index
            // 9 starts last, so the wrap-up runs 0.5 s after the final coin lands.
            dialog.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // Setting coins to 0 makes BuyCoinsDialog.act show the remind group instead of
                    // the buy group.
                    dialog.coins = 0;
                    dialog.hideItems();
                    
                    dialog.savingPanel.refresh();
                    
                    ActorLookup.syncUser(GameStorage.getInstance().loadUserData(), null, null);
                    
                    dialog.ui.iconImage.setVisible(false);
                    // Clearing these flags makes the buy button respond to clicks again.
                    dialog.buying = false;
                    dialog.clickable = true;
                }
            })));
        }
    }
}
