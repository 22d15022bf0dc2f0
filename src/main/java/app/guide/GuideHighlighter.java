/*
 * Builds and shows the overlay for one guide step, run after the step's delay by
 * GuideManager.playSteps. It finds the step's named actors on the current screen and frames the
 * first one with padding. It darkens the stage around that frame with four translucent rectangles.
 * The guide text, an optional blinking finger and the skip button go into a new mask group stored
 * in the manager. Listeners on the frame image forward touches to the real actors and end the step
 * on a click or long press; that callback plays the next step. The step's handler, looked up by
 * id, runs afterwards whether or not an actor was found.
 */
package app.guide;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

import app.AppConfig;
import app.media.UiUtils;
import app.media.session.rpc.ActorLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 高亮显示
 */
public class GuideHighlighter implements Runnable {
    public final GuideManager manager;
    public final GuideManager.GuideSequence sequence;
    public final GuideManager.GuideStep step;
    /**
     * Callback from playSteps that plays the sequence's next step; it is handed to the click or
     * long-press listener.
     */
    public final Runnable onDone;

    public GuideHighlighter(GuideManager guideManager, GuideManager.GuideSequence sequence, GuideManager.GuideStep step, Runnable onDone) {
        this.manager = guideManager;
        this.sequence = sequence;
        this.step = step;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        List<Actor> actors = new ArrayList<Actor>();
        String from = this.step.delegateActor;
        if (from != null) {
            VScreen scr = GameHolder.get().getCurrScreen();
            String[] actorNames = null;
            // "a,b" yields two names, and names that match no actor on the screen are dropped, so
            // the list may end up empty.
            if (from.contains(",")) {
                actorNames = from.split(",");
            } else {
                actorNames = new String[]{from};
            }
            if (actorNames != null && actorNames.length > 0) {
                for (String actorName : actorNames) {
                    Actor actor = scr.findActor(actorName);
                    if (actor != null) {
                        actors.add(actor);
                    }
                }
            }
        }
        // With no actor found, no overlay is shown, but the id handler below still runs.
        if(!actors.isEmpty()) {
            Actor topActor = actors.get(0);
            // Converting the local origin gives the actor's bottom-left corner in stage
            // coordinates. For an actor at (100,200) of size 80x40 with padding 10,10,5,5 (top,
            // bottom, left, right), the frame is x=95, y=190, 90 wide and 60 high.
            Vector2 pos = topActor.localToStageCoordinates(new Vector2());
            float x = pos.x - this.step.paddingLeft;
            float y = pos.y - this.step.paddingBottom;
            float width = topActor.getWidth() + this.step.paddingRight + this.step.paddingLeft;
            float height = topActor.getHeight() + this.step.paddingTop + this.step.paddingBottom;
            Group maskGroup = new Group();
            // Stored before any listener is attached so the click, long-press and skip listeners
            // can remove this exact group.
            manager.maskGroup = maskGroup;
            Rectangle rect = new Rectangle(x, y, width, height);

            // Together the four strips cover the whole stage except the frame. The top and bottom
            // strips span the full width. The left and right strips fill the gaps beside the frame
            // at its height. With a 720-wide stage and the frame above, the right strip starts at
            // x=185 and is 535 wide.
            Rectangle[] rectangles = new Rectangle[]{
                    // 上边的长方形
                    new Rectangle(0, rect.y + rect.height, AppConfig.stageWidth, AppConfig.stageHeight - (rect.y + rect.height)),
                    // 下边的长方形
                    new Rectangle(0, 0, AppConfig.stageWidth, rect.y),
                    // 左边的长方形（在上下长方形之间）
                    new Rectangle(0, rect.y, rect.x, rect.height),
                    // 右边的长方形（在上下长方形之间）
                    new Rectangle(rect.x + rect.width, rect.y, AppConfig.stageWidth - (rect.x + rect.width), rect.height)
            };
            for (int i = 0; i < 4; i++) {
                // The 100x100 source size does not matter because setBounds stretches each image
                // to its strip.
                Actor image = UiUtils.createSolidImage(new Color(0, 0, 0, 0.75f), 100, 100);
                image.setBounds(rectangles[i].x, rectangles[i].y, rectangles[i].width, rectangles[i].height);
                maskGroup.addActor(image);
            }
            // The 20-pixel nine-patch borders keep the frame corners undistorted at any size; this
            // image also carries the forwarding and completion listeners.
            Image mask = new Image(new NinePatch(UiUtils.getRegion("common/grayBgFrame"), 20, 20, 20, 20));
            mask.setBounds(x, y, width, height);
            maskGroup.addActor(mask);

            //引导文字
            Group guideGroup = ActorLookup.createActor("guide", Group.class);
            float textOffsetY = this.step.textOffsetY;
            // The text group is always centred horizontally. A positive offset puts its bottom
            // that far above the frame's top. Otherwise its top sits at the frame's bottom minus
            // the offset, so with frame bottom 190 and offset -20 its top is at 210, overlapping
            // the frame.
            if (textOffsetY > 0) {
                guideGroup.setPosition(AppConfig.stageWidth / 2f - guideGroup.getWidth() / 2f,
                        pos.y + topActor.getHeight() + this.step.paddingTop + textOffsetY);
            } else {
                guideGroup.setPosition(AppConfig.stageWidth / 2f - guideGroup.getWidth() / 2f,
                        pos.y - guideGroup.getHeight() - this.step.paddingBottom - textOffsetY);
            }

            Label textLabel = guideGroup.findActor("textLabel");
            textLabel.setText(LorroLix.localization.get2(this.step.textKey));

            maskGroup.addActor(guideGroup);

            if (this.step.showFinger) {
                //手指
                Actor finger = ActorLookup.createActor("finger");
                // Disabled so the finger never takes touches meant for the frame beneath it.
                finger.setTouchable(Touchable.disabled);
                // Puts the finger's left edge at the frame's horizontal centre and its top edge at
                // the vertical centre, then shifts it by the configured offsets.
                finger.setPosition(x + width / 2f + this.step.fingerOffsetX,
                        y + height / 2f - finger.getHeight() + this.step.fingerOffsetY);
                // Fades out over one second and back in over one second, repeating as a two-second
                // blink.
                finger.addAction(Actions.forever(Actions.sequence(Actions.alpha(0f, 1f), Actions.alpha(1f, 1f))));

                maskGroup.addActor(finger);
            }
            //跳过按钮
            Actor skipButton = maskGroup.findActor("skip");
            // Group.findActor searches all descendants, so the skip button can come from the guide
            // text group created above.
            if (this.step.canSkip) {
                skipButton.setVisible(true);
                skipButton.addListener(new GuideSkipListener(manager, this.sequence));
            } else {
                skipButton.setVisible(false);
            }
            manager.parentGroup.addActor(maskGroup);
            // A single actor gets every event type forwarded. Several actors get only touch down,
            // drag and up, each sent to whichever listed actor is under the touch, though only the
            // first is framed.
            if (actors.size() == 1) {
                Actor target = actors.get(0);
                mask.addListener(new GuideDelegateListener(manager, target));
            } else if (actors.size() > 1) {
                mask.addListener(new GuideTouchListener(manager, mask, actors));
            }
            // An eventType other than "click" or "longPress", or none, adds no listener here that
            // ends the step.
            if ("click".equals(this.step.eventType)) {
                mask.addListener(new GuideClickListener(manager, this.onDone));
            } else if ("longPress".equals(this.step.eventType)) {
                mask.addListener(new GuideLongPressListener(manager, this.onDone));
            }
        }
        //步骤对应的回调
        if (this.step.id != null) {
            // Handlers come from the actions map given to GuideManager.start, keyed by step id; a
            // missing map or key simply skips this.
            Runnable action = null;
            Map<String, Runnable> handlers = this.sequence.handlers;
            if (handlers != null) {
                action = handlers.get(this.step.id);
            }
            if (action != null) {
                action.run();
            }
        }
    }
}
