/*
 * Lottery entry button whose look follows whether a rewarded video is ready, checked again every
 * frame in act(). When a video is ready, the normal button and remind badge show; otherwise only
 * the lock shows. Clicks play the button sound through ButtonClickListener.
 */
package e.a.m1.widget;

import app.media.session.rpc.ActorLookup;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.media.GroupCopier;
import app.ui.IconButtonPanel;

public class LotteryView extends Group {

    public IconButtonPanel views = new IconButtonPanel();
    public LotteryView(){
        GroupCopier.copyStateFromPath(this, "lottery");
        views.lockImage = findActor("lock");
        views.remindImage = findActor("remind");
        views.normalButton = findActor("nomal");
        addListener(new ButtonClickListener(this));
    }

    @Override
    public void act(float delta) {
        // Runs the group's actions and children first, then sets visibility from the current video
        // state.
        super.act(delta);

        if (!ActorLookup.isRewardedVideoReady()) {
            views.lockImage.setVisible(true);
            views.normalButton.setVisible(false);
            views.remindImage.setVisible(false);
        } else {
            views.lockImage.setVisible(false);
            views.normalButton.setVisible(true);
            views.remindImage.setVisible(true);
        }
    }
}
