/*
 * Fly effect for the lottery dialog that draws each flying piece as the reward type's flyImage, at
 * 100 by 100 with a centred origin.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.media.UiUtils;
import e.a.m1.effect.FlyEffect;
import reward.Reward;

public class RewardFlyActor extends FlyEffect {

    public final Reward reward;

    public RewardFlyActor(LotteryRewardDialog dialog, int count, Reward reward) {
        super(count);
        this.reward = reward;
    }

    @Override
    public Actor createActor() {
        Actor actor = UiUtils.createImage(this.reward.type.flyImage);
        actor.setSize(100.0F, 100.0F);
        // Origin 1 is Align.center, so any scaling or rotation pivots on the image centre.
        actor.setOrigin(1);
        return actor;
    }

}
