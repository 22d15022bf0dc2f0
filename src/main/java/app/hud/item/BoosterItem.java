/*
 * HUD counter that is never addable; each refresh sets its count to the total of the stored counts
 * for the first four BoosterType constants.
 */
package app.hud.item;

import cn.lorrolix.entities.BoosterType;

import app.guide.GameStorage;

import app.media.GroupCopier;

public class BoosterItem extends BaseItem {

    public BoosterItem() {
        super(false);
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromPath(this, "myBoosterItem");
    }

    @Override
    public void refresh() {
        GameStorage storage = GameStorage.getInstance();
        BoosterType[] values = BoosterType.values();
        int sum = 0;
        // Fixed bound: BoosterType needs at least four constants, and any constant after the
        // fourth is not counted.
        for (int i = 0; i < 4; i++) {
            BoosterType type = values[i];
            sum += storage.getBoosterCount(type);
        }
        count = sum;
        countLabel.setText("" + count);
    }

}
