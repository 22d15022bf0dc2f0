package framework.core.gdx.view.effect;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.utils.ObjectMap;
import com.lorrolix.common.LorroLix;

import app.loader.asset.ParticleEffectEx;

/**
 * particle effect pools, one per effect name
 */
public class ParticleEffectPools {

	/**
	 * Created lazily by getInstance(). MainGame.dispose() clears the pools and sets it back to
	 * null, so the next call builds a fresh instance.
	 */
	public static ParticleEffectPools instance;

	public ObjectMap<String, ParticleEffectPool> pools;

	public ParticleEffectPools() {
		pools = new ObjectMap<String, ParticleEffectPool>();
	}

	public synchronized static ParticleEffectPools getInstance() {
		if (instance == null) {
			instance = new ParticleEffectPools();
		}
		return instance;
	}

	/**
	 * Returns a copy of the effect the resource loader holds under this name, from a pool made on
	 * first use (at most 20 free copies kept). Hand it back with PooledEffect.free().
	 */
	public PooledEffect obtain(String name) {
		ParticleEffectPool pool = pools.get(name);
		if (pool == null) {
			ParticleEffect effect = LorroLix.resourceLoader.getResource2(name, ParticleEffectEx.class);
			pool = new ParticleEffectPool(effect, 1, 20);
			pools.put(name, pool);
		}
		return pool.obtain();
	}
}
