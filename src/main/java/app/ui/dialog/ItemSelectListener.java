/*
 * On each collect event, plays the coin sound and adds values[index] to the redeem dialog's second
 * item. Each entry must be an Integer and the index must fall within the list, or get, the cast or
 * unboxing throws.
 */
package app.ui.dialog;

import java.util.List;
import e.a.m1.effect.FlyEffect;
import app.media.AudioManager;

public class ItemSelectListener implements FlyEffect.OnCollectListener {

    public final RedeemCodeDialog dialog;

    public final List values;

    public ItemSelectListener(RedeemCodeDialog dialog, List values) {
        this.dialog = dialog;
        this.values = values;
    }

    @Override
    public void onCollect(int index) {
        AudioManager.playSound("sound.coin");
        int count = (Integer) this.values.get(index);
        this.dialog.secondItem.addCount(count);
    }
}
