/*
 * Grants horizontal boosters. consume adds the amount gathered through addCount to the stored
 * horizontal booster count.
 */
package rewardItem;

import cn.lorrolix.entities.BoosterType;

import app.guide.GameStorage;
import reward.Reward;

public class HorizontalBoosterItem extends CountedRewardItem {
    public HorizontalBoosterItem(Reward r) {
        super(r);
    }

    @Override
    public void consume() {
        GameStorage.getInstance().addBooster(BoosterType.horizontal,amount);
    }
}
