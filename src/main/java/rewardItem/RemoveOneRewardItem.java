/*
 * Grants removeOne boosters. consume adds the amount gathered through addCount to the stored
 * removeOne booster count.
 */
package rewardItem;

import cn.lorrolix.entities.BoosterType;

import app.guide.GameStorage;
import reward.Reward;

public class RemoveOneRewardItem extends CountedRewardItem {
    public RemoveOneRewardItem(Reward r) {
        super(r);
    }
    @Override
    public void consume(){
        GameStorage.getInstance().addBooster(BoosterType.removeOne,amount);
    }
}
