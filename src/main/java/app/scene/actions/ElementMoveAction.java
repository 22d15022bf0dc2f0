package app.scene.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

/**
 * One leg of a tile's fall: moves the tile to the point given with setPosition at a speed that
 * grows every frame, so it has no duration of its own. A leg linked through previous starts at
 * the speed the previous leg ended with, so a fall that turns keeps its speed.
 */
public class ElementMoveAction extends MoveToAction {
    /** Speed of a fall's first leg, in units per second (86 units a tile). */
    public static final float START_SPEED = 430f;
    /** Gain of speed per second. */
    public static final float ACCELERATION = 2580f;
    public static final float MAX_SPEED = 1720f;

    public ElementMoveAction previous;
    public float speed;
    public boolean started;

    @Override
    public boolean act(float delta) {
        Actor actor = getTarget();
        if (!started) {
            started = true;
            speed = previous != null ? previous.speed : START_SPEED;
        }
        speed = Math.min(speed + ACCELERATION * delta, MAX_SPEED);
        float dx = getX() - actor.getX();
        float dy = getY() - actor.getY();
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        float step = speed * delta;
        if (step >= distance) {
            actor.setPosition(getX(), getY());
            return true;
        }
        actor.setPosition(actor.getX() + dx / distance * step, actor.getY() + dy / distance * step);
        return false;
    }

    @Override
    public void restart() {
        super.restart();
        started = false;
    }
}
