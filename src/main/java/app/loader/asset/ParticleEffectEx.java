package app.loader.asset;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/**
 * A particle effect loaded by ParticleEffectLoader2 with its images from a TextureAtlasEx.
 */
public class ParticleEffectEx extends ParticleEffect {
}
