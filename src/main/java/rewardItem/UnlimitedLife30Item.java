/*
 * Extends unlimited life by 30 minutes on each consume, adding the time to whatever remains.
 * amount is not read.
 */
package rewardItem;

import app.guide.GameStorage;
import reward.Reward;

public class UnlimitedLife30Item extends CountedRewardItem {
    public UnlimitedLife30Item(Reward r) {
        super(r);
    }

    @Override
    public void consume() {
        // 60 × 30 × 1000 = 1,800,000 ms, which fits in int before widening to long.
        final long HALF_HOUR_MS = 60*30*1000;
        long l=GameStorage.getInstance().getUnlimitedLifeExpireTime()-System.currentTimeMillis();
        if (l<0)l=0;
        l=System.currentTimeMillis()+l+HALF_HOUR_MS;
        GameStorage.getInstance().setUnlimitedLifeExpireTime(l);
    }
}
