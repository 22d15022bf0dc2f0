/*
 * Progress reward that pays out one horizontal booster. When consume finds progress at or past
 * target, it resets the saved "progressBoosterB" counter to 0 and grants the booster. Otherwise it
 * saves the current progress, which loadProgress reads back with 0 as the default.
 */
package rewardItem;

import cn.lorrolix.entities.BoosterType;

import app.guide.GameStorage;
import app.util.AnimationUtil;
import reward.Reward;

public class ProgressBoosterB extends ProgressItem {
    public ProgressBoosterB(Reward r) {
        super(r);
    }

    @Override
    public void consume() {
        if (isComplete()) {
            AnimationUtil.putInt(GameStorage.getInstance().settingsPrefs,"progressBoosterB",0,true);
            GameStorage.getInstance().addBooster(BoosterType.horizontal,1);
        } else {
            AnimationUtil.putInt(GameStorage.getInstance().settingsPrefs,"progressBoosterB",progress,true);
        }
    }
    @Override
    public int loadProgress() {
        return AnimationUtil.getInt(GameStorage.getInstance().settingsPrefs,"progressBoosterB",0);
    }
}
