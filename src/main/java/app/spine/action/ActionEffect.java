package app.spine.action;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

/**
 * Flies the actor to a point (setPosition) after an optional delay. With disY set, the path
 * bulges disY units upwards at its middle (a parabola); with fadeOut set, the actor's alpha
 * goes from its start value to 0 during the flight.
 */
public class ActionEffect extends MoveToAction {
    public float delay;
    public boolean fadeOut;
    public float disY;
    public float waited;
    public float startAlpha;

    @Override
    public boolean act(float delta) {
        if (waited < delay) {
            waited += delta;
            if (waited < delay) {
                return false;
            }
            delta = waited - delay;
        }
        return super.act(delta);
    }

    @Override
    protected void begin() {
        super.begin();
        startAlpha = target.getColor().a;
    }

    @Override
    protected void update(float percent) {
        super.update(percent);
        // 4p(1-p) is 0 at both ends and 1 half way, so the top of the arc is disY above the line.
        if (disY != 0) {
            target.moveBy(0, disY * 4 * percent * (1 - percent));
        }
        if (fadeOut) {
            target.getColor().a = startAlpha * (1 - percent);
        }
    }

    @Override
    public void restart() {
        super.restart();
        waited = 0;
    }

    @Override
    public void reset() {
        super.reset();
        delay = 0;
        fadeOut = false;
        disY = 0;
        waited = 0;
    }
}
