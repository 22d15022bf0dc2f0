package app.graphics.effect;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.scenes.scene2d.ui.ParticleEffectActor;

import app.graphics.effect.data.ProjectionRing;
import framework.core.gdx.view.effect.ParticleEffectPools;

/**
 * An actor playing a pooled copy of the particle effect its ring names, drawn at the actor's
 * position. It starts when built and leaves its parent once the effect has completed;
 * dispose() hands the effect back to its pool.
 */
public class ProjectionEffect extends ParticleEffectActor {
    public ProjectionEffect(ProjectionRing ring) {
        super(ParticleEffectPools.getInstance().obtain(ring.name), true);
        setAutoRemove(true);
        start();
    }

    @Override
    public void dispose() {
        ((PooledEffect) getEffect()).free();
    }
}
