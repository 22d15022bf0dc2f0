package app.spine.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.lorrolix.common.LorroLix;

import app.media.ResourceLoader;

/**
 * SpineActor on the real Spine runtime, with a placeholder skeleton read through the resource
 * loader (headless backend, GL20 stand-in, 0.1 s frames).
 */
public class SpineActorTest {
    static HeadlessApplication app;

    @BeforeClass
    public static void startHeadless() {
        app = new HeadlessApplication(new ApplicationAdapter() {}, new HeadlessApplicationConfiguration());
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(i -> { if (i.getArgument(1, Integer.class) == GL20.GL_COMPILE_STATUS) ((IntBuffer) i.getArgument(2)).put(0, 1); return null; })
                .when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(i -> { if (i.getArgument(1, Integer.class) == GL20.GL_LINK_STATUS) ((IntBuffer) i.getArgument(2)).put(0, 1); return null; })
                .when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        Gdx.gl = Gdx.gl20 = gl;
        Graphics graphics = mock(Graphics.class);
        when(graphics.getDeltaTime()).thenReturn(0.1f);
        Gdx.graphics = graphics;
        LorroLix.resourceLoader = new ResourceLoader();
    }

    @AfterClass
    public static void stopHeadless() {
        app.exit();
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
