/*
 * Loads a particle effect as a ParticleEffectEx from one of two image sources. With atlasFile set,
 * getDependencies queues that atlas through TextureAtlasDataLoader, passing imageDir as its
 * texturePath, and load takes the emitters' images from the loaded atlas. Otherwise load reads
 * each image as its own file from the effect file's directory.
 */
package app.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.Array;

import app.loader.asset.ParticleEffectEx;
import app.loader.asset.TextureAtlasEx;

public class ParticleEffectLoader2 extends SynchronousAssetLoader
{

	public ParticleEffectLoader2(FileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter)
	{
		ParticleEffectLoaderParameters params = (ParticleEffectLoaderParameters) parameter;
		Array array = null;
		if(params != null && params.atlasFile != null)
		{
			array = new Array();
			TextureAtlasDataLoader.TextureAtlasDataLoaderParameters dataParameters = new TextureAtlasDataLoader.TextureAtlasDataLoaderParameters(); // create new parameters
			dataParameters.texturePath = params.imageDir;
			array.add(new AssetDescriptor(params.atlasFile, TextureAtlasEx.class, dataParameters)); // and add to assets
		}
		return array;
	}

	@Override
	public Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters parameter)
	{
		ParticleEffectLoaderParameters params = (ParticleEffectLoaderParameters) parameter;
		ParticleEffect effect = new ParticleEffectEx();
		// This is the same test as in getDependencies, so the atlas is fetched only when it was
		// queued.
		if(params != null && params.atlasFile != null)
		{
			TextureAtlasEx atlas = assetManager.get(params.atlasFile, TextureAtlasEx.class);
			// A null prefix means region names are looked up exactly as the effect file names
			// them.
			effect.load(file, atlas, null);
		} else
		{
			// For example, an effect in particles/ looks for its images in particles/.
			effect.load(file, file.parent());
		}
		return effect;
	}

	public static class ParticleEffectLoaderParameters extends AssetLoaderParameters<ParticleEffectEx>
	{
		public String atlasFile;
		public String imageDir;
	}
}
