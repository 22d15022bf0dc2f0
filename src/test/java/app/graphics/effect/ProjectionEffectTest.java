package app.graphics.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorrolix.common.LorroLix;

import app.graphics.effect.data.ProjectionRing;
import app.media.ResourceLoader;

/**
 * ProjectionEffect plays the particle effect its ring names (headless backend, GL20 stand-in).
 */
public class ProjectionEffectTest {
    static HeadlessApplication app;

    @BeforeClass
    public static void startHeadless() {
        app = new HeadlessApplication(new ApplicationAdapter() {}, new HeadlessApplicationConfiguration());
        Gdx.gl = Gdx.gl20 = mock(GL20.class);
        LorroLix.resourceLoader = new ResourceLoader();
    }

    @AfterClass
    public static void stopHeadless() {
        app.exit();
    }

    @Test
    public void buildsFromTheRingNameAndLeavesItsParentWhenDone() {
        ProjectionEffect effect = new ProjectionEffect(new ProjectionRing("tileExplode"));
        assertEquals("tileExplode", effect.getEffect().getEmitters().first().getName());
        assertTrue(effect.isRunning());
        Group parent = new Group();
        parent.addActor(effect);
        Batch batch = mock(Batch.class);

        effect.draw(batch, 1f);
        parent.act(0.1f);
        assertSame(parent, effect.getParent());
        for (int i = 0; i < 20; i++) {
            effect.draw(batch, 1f);
            parent.act(0.1f);
        }
        assertNull(effect.getParent());
    }
}
