/*
 * HUD counter that mirrors the star total in GameStorage; addCount adds to the stored total and
 * redraws.
 */
package app.hud.item;

import app.guide.GameStorage;

import app.media.GroupCopier;

public class StarItem extends BaseItem {

    /**
     * The no-argument form builds an item that is not addable, so clicks on it are ignored.
     */
    public StarItem() {
        super(false);
    }

    public StarItem(boolean addable) {
        super(addable);
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromPath(this, "myStarItem");
    }

    @Override
    public void addCount(int count) {
        GameStorage storage = GameStorage.getInstance();
        storage.setStars(storage.getStars() + count);
        refresh();
    }

    @Override
    public void refresh() {
        this.count = GameStorage.getInstance().getStars();
        countLabel.setText("" + count);
    }
}
