/*
 * Saving-bag widget built from the mySavingBag layout that shows stored saving coins against the
 * savingCoin target as a progress bar and a count/target label. The egg actor gets the one-shot
 * enter animation after the first refresh. refresh sets a looping idle and shows the full label
 * once the target is reached. CompleteListener removes the bag when an animation track completes.
 */
package app.hud.item;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.guide.GameStorage;

import app.media.GroupCopier;

import app.ui.BannerPanel;

public class SavingBag extends Group {
    public BannerPanel content = new BannerPanel();
    public boolean ready;

    public SavingBag() {
        GroupCopier.copyStateFromPath(this, "mySavingBag");
        content.titleLabel = this.findActor("coinLabel");
        content.coinImage = this.findActor("coin");
        content.countLabel = this.findActor("fullLabel");
        content.progressActor = this.findActor("progressBar");
        content.toggleActor = this.findActor("egg");
        refresh();
        content.toggleActor.setAnimation("enter", false);
    }

    public void refresh() {
        int count = GameStorage.getInstance().getSavingCoins();
        BuyCoinType buyCoinType = BuyCoinType.savingCoin;
        // Clamped to the target; e.g. with a target of 1000 and 1200 stored, the label reads
        // 1000/1000 and the bar is full.
        count = count > buyCoinType.count ? buyCoinType.count : count;
        this.content.progressActor.max = buyCoinType.count;
        this.content.progressActor.setProgress((float) count);
        content.titleLabel.setText(count + "/" + buyCoinType.count);
        if (count >= buyCoinType.count) {
            content.toggleActor.setAnimation("idle", true);
            content.countLabel.setVisible(true);
        } else {
            content.countLabel.setVisible(false);
        }
    }

    /**
     * Stops the egg's animation where it is.
     */
    public void stop() {
        content.toggleActor.animationState.clearTracks();
    }

}
