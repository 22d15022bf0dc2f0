/*
 * Popup that shows a horizontal RewardList on a background sized to fit it. After copying the
 * rewardDialog layout, it sizes itself, the content group and the background to the list plus 100
 * in width and 60 in height. It then centers the direct image horizontally 20 below the bottom
 * edge, adds the list centered vertically and puts the origin at bottom center.
 */
package app.hud.item;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import app.ui.IconGroupPanel;

import app.media.GroupCopier;

import app.media.UiUtils;

import app.spine.widget.BaseWidget;

import reward.Reward;

import java.util.List;

public class RewardDialog extends BaseWidget {
    public List<Reward> rewards;
    public IconGroupPanel holder = new IconGroupPanel();

    public RewardDialog(List<Reward> rewards) {
        this.rewards = rewards;

        GroupCopier.copyStateFromPath(this, "rewardDialog");
        holder.contentGroup = findActor("contentGroup");
        holder.bgImage = findActor("bg");
        holder.directImage = findActor("direct");

        Actor rewardList = new RewardList(this.rewards);
        float width = rewardList.getWidth() + 100F;
        float height = rewardList.getHeight() + 60.0F;
        this.setSize(width, height);
        this.holder.contentGroup.setSize(width, height);
        this.holder.bgImage.setSize(width, height);

        Actor lightActor = this.holder.directImage;
        float posX = width / 2.0F - lightActor.getWidth() / 2.0F;
        lightActor.setPosition(posX, -20.0F);
        this.holder.contentGroup.addActor(rewardList);
        UiUtils.centerVertically(rewardList);
        // With a bottom-center origin, scale or rotation actions pivot on the bottom edge.
        this.setOrigin(Align.bottom | Align.center);
    }
}
