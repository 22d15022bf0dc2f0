package app.spine.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.g2d.Batch;

import cn.lorrolix.frame.HeadlessAssets;

/**
 * SpineActor on the real Spine runtime, with a placeholder skeleton read through the resource
 * loader (headless backend, GL20 stand-in, 0.1 s frames).
 */
public class SpineActorTest {
    @ClassRule
    public static final TestRule headless = HeadlessAssets.classRule();

    @BeforeClass
    public static void frames() {
        Graphics graphics = mock(Graphics.class);
        when(graphics.getDeltaTime()).thenReturn(0.1f);
        Gdx.graphics = graphics;
    }

    @Test
    public void playsEnterThenIdleAndTheListenerHearsEnterComplete() {
        SpineActor actor = new SpineActor("common/loading", 1f, false);
        final boolean[] completed = {false};
        actor.setAnimationWithListener("enter", false, new Runnable() {
            @Override
            public void run() {
                completed[0] = true;
            }
        });
        actor.addAnimation(0, "idle", true, 0f);
        Batch batch = mock(Batch.class);

        actor.draw(batch, 1f);
        assertEquals("enter", actor.animationState.getCurrent(0).getAnimation().getName());
        for (int i = 0; i < 5; i++) {
            actor.draw(batch, 1f);
        }
        assertTrue(completed[0]);
        assertEquals("idle", actor.animationState.getCurrent(0).getAnimation().getName());
    }

    @Test
    public void aLoopingSkeletonWithOneAnimationPlaysItAtOnce() {
        assertEquals("idle", new SpineActor("game/eleGoal", 0.8f, true).animationState.getCurrent(0).getAnimation().getName());
        assertNull(new SpineActor("game/eleGoal", 0.8f, false).animationState.getCurrent(0));
    }
}
