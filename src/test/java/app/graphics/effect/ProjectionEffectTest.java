package app.graphics.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.graphics.effect.data.ProjectionRing;
import cn.lorrolix.frame.HeadlessAssets;

/**
 * ProjectionEffect plays the particle effect its ring names (headless backend, GL20 stand-in).
 */
public class ProjectionEffectTest {
    @ClassRule
    public static final TestRule headless = HeadlessAssets.classRule();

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
