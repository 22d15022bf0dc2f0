/*
 * Extends unlimited life by 60 minutes on each consume, adding the time to whatever remains.
 * amount is not read.
 */
package rewardItem;

import app.guide.GameStorage;
import reward.Reward;

public class UnlimitedLife60Item extends CountedRewardItem {
    public UnlimitedLife60Item(Reward r) {
        super(r);
    }

    @Override
    public void consume() {
        // 60 × 60 × 1000 = 3,600,000 ms, which fits in int before widening to long.
        final long ONE_HOUR_MS = 60 * 60 * 1000;
        long l=GameStorage.getInstance().getUnlimitedLifeExpireTime()-System.currentTimeMillis();
        if (l<0)l=0;
        l=System.currentTimeMillis()+l+ONE_HOUR_MS;
        GameStorage.getInstance().setUnlimitedLifeExpireTime(l);
    }
}
