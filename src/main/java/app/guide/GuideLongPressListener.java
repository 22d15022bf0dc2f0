/*
 * Ends a long-press guide step: when a long press is detected on the highlight frame, it removes
 * the manager's current mask group and runs the step's callback, which plays the next step.
 */
package app.guide;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * 长按引导参与者
 */
public class GuideLongPressListener extends ActorGestureListener {
    public final GuideManager manager;
    public final Runnable onLongPress;

    public GuideLongPressListener(GuideManager guideManager, Runnable onDone) {
        this.manager = guideManager;
        this.onLongPress = onDone;
    }

    @Override
    public boolean longPress(Actor actor, float x, float y) {
        manager.maskGroup.remove();
        if (this.onLongPress != null) {
            this.onLongPress.run();
        }
        return true;
    }
}
