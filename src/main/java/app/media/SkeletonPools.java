package app.media;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.lorrolix.common.LorroLix;

import app.loader.assets.SkeletonAsset;
import f.b.a.j;
import f.b.a.k;
import f.b.a.l;

/**
 * spine pools
 */
public class SkeletonPools  {
	
	/**
	 * Created lazily by getInstance(). dispose() sets it back to null, so the next call builds a
	 * fresh instance.
	 */
	public static SkeletonPools instance;
	
	public ObjectMap<SkeletonKey, Pool<j>> pools;

	public ObjectMap<SkeletonKey, k> skeletonDatas;

	public SkeletonPools() {
		pools = new ObjectMap<SkeletonKey, Pool<j>>();
		skeletonDatas = new ObjectMap<SkeletonKey, k>();
	}
	
	public synchronized static SkeletonPools getInstance() {
		if (instance == null) {
			instance = new SkeletonPools();
		}
		return instance;
	}

	
	public void dispose() {
		LogUtil.info("SkeletonPools.dispose()");
		if (instance != null) {
			pools.clear();
			skeletonDatas.clear();
			instance = null;
		}
	}

	/**
	 * Keeps one pool per name and scale, starting with capacity 10 and keeping at most 40 free
	 * objects. Throws a RuntimeException when the SkeletonAsset cannot be loaded.
	 */
	public j obtainSkeleton(SkeletonKey key) {

		Pool<j> localPool = pools.get(key);
		if (localPool == null) {
			localPool = new Pool<j>(10, 40) {
				@Override
				public j newObject() {
					// The k for each key is built once and cached, so every j from the same key
					// shares it.
					k skeletonData = skeletonDatas.get(key);
					if (skeletonData == null) {
						SkeletonAsset skeletonAsset = LorroLix.resourceLoader.getResource2(key.name, SkeletonAsset.class);
						if(skeletonAsset == null) {
							throw new RuntimeException(new StringBuilder("spineData is null - type.name=").append(key.name)
									.append(",skeletonJsonScale=").append(key.scale).toString());
						}
						// Scale 1 reuses the asset's own data. Any other scale builds a k from the
						// atlas and json file through l.
						if (key.scale == 1) {
							skeletonData = skeletonAsset.skeletonData;
						} else {
							l skeletonJson = new l(skeletonAsset.atlas);
							skeletonJson.f(key.scale);
							skeletonData = skeletonJson.d(skeletonAsset.jsonFile);
						}
						skeletonDatas.put(key, skeletonData);
					}
					return new j(skeletonData);
				}
			};
			pools.put(key, localPool);
		}

		return localPool.obtain();
		
	}
	
	
	
	/**
	 * Do not change name or scale after the key is put into a map; its hash would no longer match.
	 */
	public static class SkeletonKey{
		public String name;
		public float scale;
		
		public SkeletonKey(String name, float scale) {
			super();
			this.name = name;
			this.scale = scale;
		}

		@Override
		public boolean equals(Object obj) {
			if(this == obj) { return true; }
			if(obj == null) { return false; }
			if(SkeletonKey.class != obj.getClass()) {return false; }
			SkeletonKey target = (SkeletonKey)obj;
			if(name == null) {
				if(target.name != null) { return false; }
			}else if(!name.equals(target.name)) { return false; }
			// Compares bits, so NaN equals NaN while 0.0 and -0.0 differ; hashCode uses the same
			// bits.
			if(Float.floatToIntBits(scale) != Float.floatToIntBits(target.scale)) { return false; }
			return true;
		}


		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((name == null) ? 0 : name.hashCode());
			result = prime * result + Float.floatToIntBits(scale);
			return result;
		}
		
	}
	
}
