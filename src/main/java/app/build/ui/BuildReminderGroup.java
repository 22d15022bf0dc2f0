/*
 * Builds a countdown reminder for one build task from the "buildStateReminder" layout. The
 * constructor looks up the named child actors into a ProfilePanel, fills in the item's localized
 * name and speed price, shows the remove or new icon, and starts the tail effect orbiting the
 * group's middle. On every frame, act recomputes the time left and switches between the building
 * and finished groups.
 */
package app.build.ui;

import app.ui.ProfilePanel;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.LorroLix;
import app.util.AnimationUtil;
import framework.engine.common.scene.action.OrbitAction;
import app.spine.widget.LabelButton;
import app.media.GroupCopier;
import app.media.session.rpc.ActorLookup;

public class BuildReminderGroup extends Group {
    public ProfilePanel views;
    public boolean finished;
    public BuildTask build;
    public long finishTime;

    public BuildReminderGroup(BuildTask build) {
        views = new ProfilePanel();
        finished = false;
        this.build = build;
        // The finish time is copied here once, and act counts down from this copy, so later
        // changes to build.finishTime are not seen.
        this.finishTime = build.finishTime;
        GroupCopier.copyStateFromPath(this, "buildStateReminder");
        ProfilePanel panel = views;
        panel.timeLabel = findActor("timeLabel");
        panel.nameLabel = findActor("nameLabel");
        panel.buildGroup = findActor("buildGroup");
        panel.finishGroup = findActor("finishGroup");
        Image build2 = findActor("buildBg");
        Image finishBg = findActor("buildOk");
        panel.coinImage = findActor("coin");
        panel.stateNewImage = findActor("stateNew");
        panel.stateRemoveImage = findActor("stateRemove");
        LabelButton levelUp = findActor("ok");
        panel.tailEffect = findActor("tail");
        panel.speedButton = findActor("speed");
        LabelButton labelButton3 = views.speedButton;
        // The speed button label shows the speed price.
        String count = build.item.speedPrice + "";
        labelButton3.label.setText(count);
        views.nameLabel.setText(LorroLix.localization.get2(build.item.key));
        // Removals show the stateRemove image, and all other types show the stateNew image.
        if ("Remove".equals(build.item.type)) {
            views.stateRemoveImage.setVisible(true);
            views.stateNewImage.setVisible(false);
        } else {
            views.stateRemoveImage.setVisible(false);
            views.stateNewImage.setVisible(true);
        }
        // The orbit center is the group's middle, taken from the size the group has at this point
        // in the constructor.
        float x = getWidth() / 2;
        float y = getHeight() / 2;
        OrbitAction action = ActorLookup.createEffect(OrbitAction.class);
        action.center = new Vector2(x, y);
        action.radiusX=80;
        action.radiusY=80;
        action.setDuration(2);
        // Wrapped in forever so the orbit keeps repeating on the tail actor.
        views.tailEffect.addAction(Actions.forever(action));
    }

    /**
     * Calls super first so queued actions still advance before the countdown is updated.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        // ts is the time left in milliseconds: with finishTime 90 000 ms ahead, ts is 90000 and
        // the label is updated; at zero or below the task counts as finished and the label keeps
        // its last text.
        long ts = finishTime - System.currentTimeMillis();
        if (ts > 0) {
            finished = false;
            String time = AnimationUtil.formatDuration(ts);
            views.timeLabel.setText(time);
        } else {
            finished = true;
        }
        // Set on every frame so that exactly one of the two groups is visible.
        views.buildGroup.setVisible(!finished);
        views.finishGroup.setVisible(finished);
    }
}
