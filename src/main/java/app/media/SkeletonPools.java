/*
 * Keeps one libGDX Pool of Spine Skeletons per name-and-scale key, behind a lazily created shared
 * instance. obtainSkeleton creates a key's pool on first use. When that pool is empty, newObject
 * builds a Skeleton from SkeletonData cached per key, and the first time it loads the asset
 * through the global resource loader. dispose drops all pools and cached data and clears the
 * shared instance, so the next getInstance starts fresh.
 */
package app.media;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.lorrolix.common.LorroLix;

import app.loader.asset.SkeletonAsset;
import app.loader.asset.SkeletonExAsset;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

/**
 * spine pools
 */
public class SkeletonPools  {
	
	public static SkeletonPools instance;
	
	public ObjectMap<SkeletonKey, Pool<Skeleton>> pools;

	public ObjectMap<SkeletonKey, SkeletonData> skeletonDatas;

	public SkeletonPools() {
		pools = new ObjectMap<SkeletonKey, Pool<Skeleton>>();
		skeletonDatas = new ObjectMap<SkeletonKey, SkeletonData>();
	}
	
	public synchronized static SkeletonPools getInstance() {
		if (instance == null) {
			instance = new SkeletonPools();
		}
		return instance;
	}

	
	/**
	 * Acts only while a shared instance exists. Cached SkeletonData is dropped from the maps, not
	 * disposed.
	 */
	public void dispose() {
		LogUtil.info("SkeletonPools.dispose()");
		if (instance != null) {
			pools.clear();
			skeletonDatas.clear();
			instance = null;
		}
	}

	public Skeleton obtainSkeleton(SkeletonKey key) {

		Pool<Skeleton> localPool = pools.get(key);
		if (localPool == null) {
			// Starts with capacity 10 and keeps at most 40 freed skeletons; any skeleton freed
			// beyond that is discarded.
			localPool = new Pool<Skeleton>(10, 40) {
				@Override
				public Skeleton newObject() {
					// The SkeletonData for each key is built once and cached, so every Skeleton from the same key
					// shares it.
					SkeletonData skeletonData = skeletonDatas.get(key);
					if (skeletonData == null) {
						// A missing asset aborts with the key's name and scale in the message,
						// instead of passing null data to Skeleton.
						SkeletonAsset skeletonAsset = LorroLix.resourceLoader.getResource2(key.name, SkeletonExAsset.class);
						if(skeletonAsset == null) {
							throw new RuntimeException(new StringBuilder("spineData is null - type.name=").append(key.name)
									.append(",skeletonJsonScale=").append(key.scale).toString());
						}
						// Scale 1 reuses the asset's own data. Any other scale builds a SkeletonData from the
						// atlas and json file through SkeletonJson.
						if (key.scale == 1) {
							skeletonData = skeletonAsset.skeletonData;
						} else {
							SkeletonJson skeletonJson = new SkeletonJson(skeletonAsset.atlas);
							skeletonJson.setScale(key.scale);
							skeletonData = skeletonJson.readSkeletonData(skeletonAsset.skeletonFile);
						}
						skeletonDatas.put(key, skeletonData);
					}
					return new Skeleton(skeletonData);
				}
			};
			pools.put(key, localPool);
		}

		// Returns a freed skeleton when one is available, otherwise a new one from newObject.
		return localPool.obtain();
		
	}
	
	
	
	/**
	 * Scale is compared by its float bits, so 0.5f matches 0.5f, while 0.0f and -0.0f are separate
	 * keys. hashCode uses the same bits, which keeps equal keys in one ObjectMap slot. Changing
	 * name or scale after a key is stored makes that entry unreachable.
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
