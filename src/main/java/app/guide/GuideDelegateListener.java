/*
 * Forwards each event that reaches the highlight frame to the single highlighted actor through the
 * manager, so the real control under the mask still reacts to touches.
 */
package app.guide;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

/**
 * actor 级别的事件委托
 */
public class GuideDelegateListener implements EventListener {
    public final GuideManager manager;
    public final Actor target;

    public GuideDelegateListener(GuideManager guideManager, Actor target) {
        this.manager = guideManager;
        this.target = target;
    }

    @Override
    public boolean handle(Event event) {
        manager.fireEvent(event, target);
        // Returning true lets scene2d mark the event as handled at the frame.
        return true;
    }
}
