/*
 * Flies count actors from startPos to endPos, playing a sound and notifying the listener as each
 * one lands. start() builds the actors through the subclass's createActor(), hides them at
 * startPos in this actor's parent, and then, after initialDelay, gives each one a staggered
 * flight. This actor only serves as a timer: its own action sequence starts the flights. It
 * removes itself and runs onFinish when the actor with the highest slot lands. startPos, endPos
 * and a parent must be set before start().
 */
package e.a.m1.effect;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;

import app.media.AudioManager;
import app.media.UiUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class FlyEffect extends Actor {
    public int count;
    public Vector2 startPos;
    public Vector2 endPos;
    public OnCollectListener listener;
    public Runnable onFinish;
    public float moveDuration = 0.6f;
    /**
     * Slot i waits i * staggerDelay before launch. With count 3, launches come at 0, 0.2 and 0.4 s
     * after initialDelay, so the last one lands at 0.3 + 0.4 + 0.05 + 0.6 = 1.35 s after start().
     */
    public float staggerDelay = 0.2f;
    public float initialDelay = 0.3f;

    public FlyEffect(int count) {
        this.count = count;
    }

    public abstract Actor createActor();

    public void start() {
        final List<Actor> actorList = new ArrayList<Actor>();
        // With count 0 no actor is made, so the effect finishes right after the initial delay.
        for (int slot = 0; slot<count; slot++) {
            Actor actor = createActor();
            UiUtils.centerOrigin(actor);
            actor.setPosition(startPos.x, startPos.y, Align.center);
            // Scale 0 lets the pop-in scaleTo grow the actor from nothing once it becomes visible.
            actor.setScale(0f);
            actor.setVisible(false);
            // The actors are added as siblings in the parent because a plain Actor cannot hold
            // children, so getParent() must not be null here.
            getParent().addActor(actor);
            actorList.add(actor);
        }
        this.addAction(Actions.sequence(
            Actions.delay(initialDelay),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (count == 0) {
                        remove();
                        if (onFinish != null) onFinish.run();
                        return;
                    }
                    // actors fly off in reverse order of creation
                    for (int i=0; i<count; i++) {
                        final int slot = i;
                        // Slot 0 takes the last created actor: with count 3, slots 0, 1 and 2 use
                        // actors 2, 1 and 0.
                        final Actor actor = actorList.get(count-1-slot);
                        TemporalAction moveTo = Actions.moveToAligned(endPos.x, endPos.y, Align.center, moveDuration);
                        moveTo.setInterpolation(Interpolation.exp5);
                        // Each actor first pops up 30 units and to full scale in 0.05 s. The
                        // flight target is absolute, so this lift does not move where it lands.
                        actor.addAction(Actions.sequence(
                            Actions.delay(slot * staggerDelay),
                            Actions.visible(true),
                            Actions.parallel(Actions.moveBy(0, 30f, 0.05f), Actions.scaleTo(1f, 1f, 0.05f)),
                            moveTo,
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    AudioManager.playSound("sound.coin");
                                    if (listener != null) {
                                        // Slots are 0-based in launch order, so the listener can
                                        // count landings one by one.
                                        listener.onCollect(slot);
                                    }
                                    actor.remove();
                                    // With a positive stagger, slot count-1 has the longest delay
                                    // and lands last, so the effect ends only after every actor is
                                    // gone.
                                    if (slot == count-1) {
                                        remove();
                                        if (onFinish != null) onFinish.run();
                                    }
                                }
                            })
                        ));
                    }
                }
            })
        ));
    }

    public interface OnCollectListener {
        void onCollect(int slot);
    }
}
