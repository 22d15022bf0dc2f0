/*
 * Progress reward that pays out one removeOne booster. When consume finds progress at or past
 * target, it resets the saved "progressBoosterA" counter to 0 and grants the booster. Otherwise it
 * saves the current progress, which loadProgress reads back with 0 as the default.
 */
package rewardItem;

import cn.lorrolix.entities.BoosterType;

import app.guide.GameStorage;
import app.util.AnimationUtil;
import reward.Reward;

public class ProgressBoosterA extends ProgressItem {
    public ProgressBoosterA(Reward r) {
        super(r);
    }
    @Override
    public void consume() {
        if (isComplete()) {
            AnimationUtil.putInt(GameStorage.getInstance().settingsPrefs,"progressBoosterA",0,true);
            GameStorage.getInstance().addBooster(BoosterType.removeOne,1);
        } else {
            AnimationUtil.putInt(GameStorage.getInstance().settingsPrefs,"progressBoosterA",progress,true);
        }
    }
    @Override
    public int loadProgress() {
        return AnimationUtil.getInt(GameStorage.getInstance().settingsPrefs,"progressBoosterA",0);
    }
}
