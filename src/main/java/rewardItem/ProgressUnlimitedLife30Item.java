/*
 * Progress reward that, when full, resets its saved "progressUnlimitedLife30Min" counter and
 * extends unlimited life by 30 minutes. Otherwise consume just saves the current progress.
 */
package rewardItem;

import app.guide.GameStorage;
import app.util.AnimationUtil;
import reward.Reward;

public class ProgressUnlimitedLife30Item extends ProgressItem{
    public ProgressUnlimitedLife30Item(Reward r) {
        super(r);
    }
    @Override
    public void consume() {
        if (isComplete()) {
            AnimationUtil.putInt(GameStorage.getInstance().settingsPrefs,"progressUnlimitedLife30Min",0,true);
            // Remaining time is clamped at 0, so an expired timer restarts from now. With 10
            // minutes left the new expiry is 40 minutes ahead; if it has already expired, the
            // expiry becomes 1,800,000 ms from now.
            long l=GameStorage.getInstance().getUnlimitedLifeExpireTime()-System.currentTimeMillis();
            if (l<0)l=0;
            l=System.currentTimeMillis()+l+1800000L;
            GameStorage.getInstance().setUnlimitedLifeExpireTime(l);
        } else {
            AnimationUtil.putInt(GameStorage.getInstance().settingsPrefs,"progressUnlimitedLife30Min",progress,true);
        }
    }

    @Override
    public int loadProgress() {
        return AnimationUtil.getInt(GameStorage.getInstance().settingsPrefs,"progressUnlimitedLife30Min",0);
    }
}
