/*
 * Adds the collected amount to the stored coins by reading the current total and writing back the
 * sum.
 */
package rewardItem;

import app.guide.GameStorage;
import reward.Reward;

public class CoinRewardItem extends CountedRewardItem {
    public CoinRewardItem(Reward r) {
        super(r);
    }

    @Override
    public void consume() {
        GameStorage.getInstance().setCoins(GameStorage.getInstance().getCoins() + amount);
    }
}
