package app.graphics.effect.data;

/**
 * Names the particle effect a ProjectionEffect plays, e.g. "starA" or "tileExplode".
 */
public class ProjectionRing {
    /** Name of the effect in the resource loader; also the key of its pool in ParticleEffectPools. */
    public String name;

    public ProjectionRing(String name) {
        this.name = name;
    }
}
