/*
 * Single reward cell built from the rewardItem layout, showing "+count" and the image for the
 * reward type; the image actor takes the type's code as its name.
 */
package app.hud.item;

import app.ui.LabelIconHolder;

import app.media.GroupCopier;

import app.media.UiUtils;

import app.spine.widget.BaseWidget;

import reward.Reward;

public class RewardItem2 extends BaseWidget {
    public Reward reward;

    public LabelIconHolder holder = new LabelIconHolder();

    public RewardItem2(Reward reward) {
        this.reward = reward;

        GroupCopier.copyStateFromPath(this, "rewardItem");

        holder.numLabel = findActor("numLabel");
        holder.image = findActor("img");
        // E.g. a count of 5 shows +5.
        holder.numLabel.setText("+" + this.reward.count);
        holder.image.setDrawable(UiUtils.createDrawable(reward.type.image));
        holder.image.setName(reward.type.code);
    }
}
