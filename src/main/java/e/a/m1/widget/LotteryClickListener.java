/*
 * Click handler for a LockableItem. When the item is unlocked and has a callback, it stores false
 * under each of the item's names, refreshes the item and runs the callback; in any other case a
 * click does nothing.
 */
package e.a.m1.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.guide.GameStorage;
import app.util.AnimationUtil;

public class LotteryClickListener extends ClickListener{
    public final LockableItem owner;

    public LotteryClickListener(LockableItem owner){
        this.owner = owner;
    }
    @Override
    public void clicked(InputEvent event, float x, float y){
        if(owner.isUnlocked()) {
            if (owner.callback != null) {
                for(String key: owner.itemNames) {
                    AnimationUtil.putBoolean(GameStorage.getInstance().settingsPrefs, key, false, true);
                }
                // Refresh runs after the flags are written, so hasNew() reads false and the new
                // badge hides before the callback runs.
                owner.refresh();
                owner.callback.run();
            }
        }
    }
}
