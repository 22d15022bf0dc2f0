/*
 * Lays out one RewardItem2 per reward in a single left-to-right row with 10 units between cells
 * and sizes itself to that row.
 */
package app.hud.item;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

import app.spine.widget.BaseWidget;

import reward.Reward;

public class RewardList extends BaseWidget {
    public List<Actor> itemActors;
    public List<Reward> rewards;

    public RewardList(List<Reward> rewards) {
        itemActors = new ArrayList<>();
        this.rewards = rewards;

        // With a null or empty list no cells are made and no size is set here.
        if (this.rewards != null && this.rewards.size() > 0) {
            for (Reward reward : this.rewards) {
                RewardItem2 item = new RewardItem2(reward);
                this.itemActors.add(item);
                this.addActor(item);
            }

            if (itemActors != null && itemActors.size() > 0) {
                Actor itemActor = itemActors.get(0);
                float itemWidth = itemActor.getWidth();
                float itemHeight = itemActor.getHeight();
                // The first cell's size is used for every cell; e.g. three 80-wide cells give 3*80
                // + 2*10 = 260.
                float width = itemActors.size() * itemWidth;
                width = width + (itemActors.size() - 1) * 10.0F;

                for (int i = 0; i < itemActors.size(); ++i) {
                    Actor actor = itemActors.get(i);
                    // Cell i starts at i*(itemWidth+10); e.g. 0, 90 and 180 for 80-wide cells.
                    float posX = i * (itemWidth + 10.0F);
                    actor.setPosition(posX, 0F);
                }

                this.setSize(width, itemHeight);
            }
        }

        // Set after sizing, so the center matches the laid-out row.
        this.setOrigin(Align.center);
    }
}
