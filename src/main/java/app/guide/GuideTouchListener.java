/*
 * Forwards touch down, drag and up on the highlight frame to whichever of several highlighted
 * actors lies under the touch. The manager's hit test converts the coordinates from the frame to
 * each candidate in list order.
 */
package app.guide;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import java.util.List;

/**
 * 触摸事件引导参与者
 */
public class GuideTouchListener extends InputListener {
    public final GuideManager manager;
    public final Actor actor;
    public final List actors;

    public GuideTouchListener(GuideManager guideManager, Actor actor, List actors) {
        this.manager = guideManager;
        this.actor = actor;
        this.actors = actors;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // A touch that hits no candidate is not forwarded.
        Actor target = manager.findHitActor(this.actor, this.actors, x, y);
        if (target != null) {
            manager.fireEvent(event, target);
        }
        // Returning true on touch down claims the touch, so scene2d keeps sending its drag and up
        // events here even outside the frame.
        return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        Actor target = manager.findHitActor(this.actor, this.actors, x, y);
        if (target != null) {
            manager.fireEvent(event, target);
        }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        Actor target = manager.findHitActor(this.actor, this.actors, x, y);
        if (target != null) {
            manager.fireEvent(event, target);
        }
    }
}
