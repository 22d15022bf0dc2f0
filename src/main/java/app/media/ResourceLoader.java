/*
 * Wraps a libGDX AssetManager that loads game media by logical name, and registers custom loaders
 * for the project's asset classes in the constructor. getResource2 is the entry point: it reuses
 * an asset already loaded under the name's recorded path, and otherwise calls createResource.
 * createResource maps the name and type to a folder and extension, queues the load, blocks until
 * the queue drains and returns the asset. The paths recorded in resourcePaths are shared by
 * lookup, group unloading and dispose, and group membership comes from dependencies, which callers
 * fill.
 */
package app.media;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;

import app.font.FontResource;
import app.loader.ActionAssetLoader;
import app.loader.AnimationAssetLoader;
import app.loader.AsyncDataLoader;
import app.loader.BitmapFontLoader;
import app.loader.DataFontLoader;
import app.loader.FreeSkeletonPoolLoader;
import app.loader.ParticleEffectLoader2;
import app.loader.TextureAtlasDataLoader;
import app.loader.TextureLoader2;
import app.loader.UiLoader;
import app.loader.asset.ActionAsset;
import app.loader.asset.AnimationAsset;
import app.loader.asset.FreeSkeletonPoolAsset;
import app.loader.asset.ParticleEffectEx;
import app.loader.asset.SkeletonAsset;
import app.loader.asset.SkeletonExAsset;
import app.loader.asset.TextureAtlasEx;
import app.loader.asset.TextureEx;
import app.loader.asset.UiAsset;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ResourceLoader implements Disposable {
	
	/** group name -> key name */
	public Map<String, Set<String>> dependencies = new HashMap<String, Set<String>>();
	/**
	 * Maps a logical name to the file path createResource loaded it from. It is keyed only by
	 * name, so loading the same name as a second type replaces the first path.
	 */
	public Map<String, String> resourcePaths = new HashMap<String, String>();
	
	public Set<String> groupNames = new HashSet<String>();
	public Set<String> keyNames = new HashSet<String>();
	
	/**
	 * Owns every loaded asset, so unload and get must use exactly the paths passed to load.
	 */
	public AssetManager assets;

	public ResourceLoader() {
		assets = new AssetManager();

		// Each custom class gets its own loader, and all of them resolve paths as internal files.
		// A load call reaches the right loader only if it passes the matching class.
		assets.setLoader(TextureEx.class, new TextureLoader2(new InternalFileHandleResolver()));
		assets.setLoader(TextureAtlasEx.class, new TextureAtlasDataLoader(new InternalFileHandleResolver()));
		assets.setLoader(ParticleEffectEx.class, new ParticleEffectLoader2(new InternalFileHandleResolver()));
		assets.setLoader(SkeletonAsset.class, new BitmapFontLoader(new InternalFileHandleResolver()));
		assets.setLoader(SkeletonExAsset.class, new DataFontLoader(new InternalFileHandleResolver()));
		assets.setLoader(ActionAsset.class, new ActionAssetLoader(new InternalFileHandleResolver()));
		assets.setLoader(AnimationAsset.class, new AnimationAssetLoader(new InternalFileHandleResolver()));
		assets.setLoader(UiAsset.class, new UiLoader(new InternalFileHandleResolver()));
		assets.setLoader(FreeSkeletonPoolAsset.class, new FreeSkeletonPoolLoader(new InternalFileHandleResolver()));
		assets.setLoader(FontResource.class, new AsyncDataLoader(new InternalFileHandleResolver()));
		// Failed loads are handed to a ResourceErrorListener that holds this loader.
		assets.setErrorListener(new ResourceErrorListener(this));
		
		// Lets libGDX reload managed textures through this manager after the GL context is lost.
		Texture.setAssetManager(assets);
	}
	
	/**
	 * Builds the path as folder + name + extension, records it in resourcePaths, loads
	 * synchronously and returns the asset. finishLoading must come before get, because get only
	 * returns assets whose loading has finished. TextureEx and TextureAtlas only log, and any
	 * unlisted type falls through; all of these return null.
	 */
	@SuppressWarnings("unchecked")
	public final <T> T createResource(String name, Class<T> type) {
		LogUtil.debug("ResourceLoader.createResource() - name=" + name + ",type=" + type);
		
		if (type == TextureEx.class) {
			LogUtil.info("ResourceLoader.createResource() - name=" + name + ",type=" + type + ", 不可能出现这种情况啊!");
		} else if (type == Texture.class) {
			// PNG is preferred. For example, name "ui/bg" tries image/ui/bg.png and, if that is
			// absent, uses image/ui/bg.jpg without checking that it exists.
			String path = concatPath("image/" + name, ".png");
			if (!fileExists(path)) {
				path = concatPath("image/" + name, ".jpg");
				LogUtil.info("ResourceLoader.createResource() - read jpg image files!");
			}
			resourcePaths.put(name, path);
			TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
			params.magFilter = params.minFilter = Texture.TextureFilter.Linear;
			assets.load(path, Texture.class, params);
			assets.finishLoading();//阻塞模式。。。
			return (T) assets.get(path, Texture.class);
		} else if (type == TextureAtlasEx.class) {
			String path = concatPath("image/" + name, ".atlas");
			resourcePaths.put(name, path);
			TextureAtlasDataLoader.TextureAtlasDataLoaderParameters params = new TextureAtlasDataLoader.TextureAtlasDataLoaderParameters();
			params.texturePath = "0123456789101112";
			assets.load(path, TextureAtlasEx.class, params);
			assets.finishLoading();//阻塞模式。。。
			return (T) assets.get(path, TextureAtlasEx.class);
		} else if (type == TextureAtlas.class) {
			LogUtil.info("ResourceLoader.createResource() - name=" + name + ",type=" + type + ", 不可能出现这种情况啊!");
		} else if (type == Music.class) {
			// Same fallback as images: .mp3 first, then .ogg with no existence check.
			String path = concatPath("music/" + name, ".mp3");
			if (!fileExists(path)) {
				path = concatPath("music/" + name, ".ogg");
				LogUtil.info("ResourceLoader.createResource() - read ogg music files!");
			}
			resourcePaths.put(name, path);
			assets.load(path, Music.class);
			assets.finishLoading();//阻塞模式。。。
			return (T) assets.get(path, Music.class);
		} else if (type == Sound.class) {
			String path = concatPath("sound/" + name, ".mp3");
			if (!fileExists(path)) {
				path = concatPath("sound/" + name, ".ogg");
				LogUtil.info("ResourceLoader.createResource() - read ogg sound files!");
			}
			resourcePaths.put(name, path);
			assets.load(path, Sound.class);
			assets.finishLoading();//阻塞模式。。。
			return (T) assets.get(path, Sound.class);
		} else if (type == BitmapFont.class) {
			String path = concatPath("fnt/" + name, ".fnt");
			resourcePaths.put(name, path);
			assets.load(path, BitmapFont.class);
			assets.finishLoading();//阻塞模式。。。
			return (T) assets.get(path, BitmapFont.class);
		} else if (type == ParticleEffect.class) {
			String path = concatPath("particle/" + name, ".p");
			resourcePaths.put(name, path);
			ParticleEffectLoader.ParticleEffectParameter params = new ParticleEffectLoader.ParticleEffectParameter();
			// ParticleEffectLoader looks up the emitter images in particle/ rather than beside the
			// .p file.
			params.imagesDir = Gdx.files.internal("particle/");
			assets.load(path, ParticleEffect.class, params);
			assets.finishLoading();//阻塞模式。。。
			return (T) assets.get(path, ParticleEffect.class);
		} else if (type == ParticleEffectEx.class) {
			String path = concatPath("particle/" + name, ".p");
			resourcePaths.put(name, path);
			ParticleEffectLoader2.ParticleEffectLoaderParameters params = new ParticleEffectLoader2.ParticleEffectLoaderParameters();
			// Every ParticleEffectEx shares the single particle/particle.atlas.
			params.atlasFile = concatPath("particle/particle", ".atlas");
			params.imageDir = "0123456789101112";
			assets.load(path, ParticleEffectEx.class, params);
			assets.finishLoading();//阻塞模式。。。
			return (T) assets.get(path, ParticleEffectEx.class);
		} else if (type == SkeletonAsset.class) {
			String path = concatPath("spine/" + name, ".json");
			resourcePaths.put(name, path);
			BitmapFontLoader.BitmapFontLoaderParameters params = new BitmapFontLoader.BitmapFontLoaderParameters();
			params.skeletonFile = path;
			// String.replace swaps every ".json", so spine/hero.json pairs with spine/hero.atlas;
			// the atlas must sit beside the json with the same base name.
			params.atlasFile = path.replace(".json", ".atlas");
			assets.load(path, SkeletonAsset.class, params);
			assets.finishLoading();//阻塞模式。。。
			return (T) assets.get(path, SkeletonAsset.class);
		} else if (type == SkeletonExAsset.class) {
			String path = concatPath("spine/" + name, ".json");
			resourcePaths.put(name, path);
			DataFontLoader.DataFontLoaderParameters params = new DataFontLoader.DataFontLoaderParameters();
			params.dataParams = "0123456789101112";
			params.skeletonFile = path;
			params.atlasFile = path.replace(".json", ".atlas");
			assets.load(path, SkeletonExAsset.class, params);
			assets.finishLoading();//阻塞模式。。。
			return (T) assets.get(path, SkeletonExAsset.class);
		}
		return null;
	}
	
	/**
	 * Checks the internal file store, the same one every registered loader resolves against.
	 */
	public boolean fileExists(String path) {
		return Gdx.files.internal(path).exists();
	}
	
	public FileHandle toFileHandle(String path) {
		return Gdx.files.internal(path);
	}
	
	/**
	 * Plain concatenation with no separator added, so callers put the slash in left, as in
	 * "image/" + name.
	 */
	public String concatPath(String left, String right) {
		return left + right;
	}
	
	/**
	 * The manager is disposed and not recreated, and all names, groups and paths are forgotten
	 * with it.
	 */
	@Override
	public void dispose() {
		LogUtil.info("ResouceLoader.dispose()");
		assets.dispose();
		resourcePaths.clear();
		dependencies.clear();
		groupNames.clear();
		keyNames.clear();
	}
	
	/**
	 * Lookup order: if the path recorded for name is still loaded, its asset is fetched from the
	 * manager; otherwise the asset is created. Exceptions from createResource are logged and
	 * printed, and the method then returns null instead of throwing.
	 */
	public <T> T getResource2(String name, Class<T> type) {
		String path = resourcePaths.get(name);
		T result = null;
		// A missing or empty path, or one already unloaded, falls through to a fresh load.
		if (path != null && !"".equals(path) && assets.isLoaded(path)) {
			result = assets.get(path, type);
		}
		if (result == null) {
			try {
				result = createResource(name, type);
			} catch (Exception e) {
				LogUtil.error("getResource() - name=" + name + ",type=" + type + ",error=" + e.toString());
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Cuts rootPath's length off the front of absolutePath and the extension off filename. For
	 * example, ("/res/image/ui/", "/res/", "bg.png") gives "image/ui/bg". A filename with no dot
	 * makes lastIndexOf return -1, and substring then throws.
	 */
	public String buildRelativePath(String absolutePath, String rootPath, String filename) {
		// 相对路径
		String localPath = absolutePath.substring(rootPath.length());
		// 去掉后缀名
		String name = filename.substring(0, filename.lastIndexOf("."));
		return localPath + name;
	}
	
	/**
	 * Unloads each key of the group that is still loaded and drops its recorded path, then forgets
	 * the group. Keys with no path or no loaded asset are skipped, and an unknown group only
	 * triggers the removals below.
	 */
	public void unloadGroup(String groupName) {
		Set<String> keyNames = dependencies.get(groupName);
		if (keyNames != null && keyNames.size() > 0) {
			for (String keyName : keyNames) {
				String filePath = resourcePaths.get(keyName);
				if (filePath != null && assets.isLoaded(filePath)) {
					// Removing the path makes getResource2 go through createResource again. This
					// holds even if AssetManager.unload only lowers a reference count and the
					// asset stays loaded as another asset's dependency.
					resourcePaths.remove(keyName);
					assets.unload(filePath);
					LogUtil.info(filePath + " unloaded.");
				}
			}
		}
		dependencies.remove(groupName);


		this.groupNames.remove(groupName);
		this.keyNames.remove(groupName);
	}
	
}
