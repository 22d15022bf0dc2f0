package framework.engine.common.scene.action;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Moves the actor's centre once round an ellipse about center (parent coordinates) over the
 * action's duration.
 */
public class OrbitAction extends TemporalAction {
    public Vector2 center;
    public float radiusX, radiusY;

    @Override
    protected void update(float percent) {
        float angle = percent * MathUtils.PI2;
        target.setPosition(center.x + radiusX * MathUtils.cos(angle) - target.getWidth() / 2,
                center.y + radiusY * MathUtils.sin(angle) - target.getHeight() / 2);
    }
}
