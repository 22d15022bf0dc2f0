/*
 * Grants bomb boosters. consume adds the amount gathered through addCount to the stored bomb
 * booster count.
 */
package rewardItem;

import cn.lorrolix.entities.BoosterType;

import app.guide.GameStorage;
import reward.Reward;

public class BombBoosterItem extends CountedRewardItem {
    public BombBoosterItem(Reward r) {
        super(r);
    }

    @Override
    public void consume() {
        GameStorage.getInstance().addBooster(BoosterType.bomb,amount);
    }
}
