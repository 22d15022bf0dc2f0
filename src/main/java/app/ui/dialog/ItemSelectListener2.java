/*
 * Handles each coin collected by a fly effect. It plays a coin sound and, when the owner's
 * secondItem exists, adds the amount stored at the given index of items to it.
 */
package app.ui.dialog;

import java.util.List;

import app.hud.item.BaseItem;
import app.media.AudioManager;
import e.a.m1.effect.FlyEffect;

public class ItemSelectListener2 implements FlyEffect.OnCollectListener {
    public ItemSelectListener2(BuyCoinDialog owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onCollect(int index) {
        AudioManager.playSound("sound.coin");
        BaseItem item = this.owner.secondItem;
        if(item != null) {
            // items must hold an Integer for every index the effect reports. Any other element
            // type fails the cast.
            item.addCount((Integer)this.items.get(index));
        }

    }

    public final BuyCoinDialog owner;
    public final List items;
}
