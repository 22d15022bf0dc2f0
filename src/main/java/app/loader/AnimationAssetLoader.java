/*
 * Lets the libGDX AssetManager load an atlas into the AnimationCache singleton. load hands the
 * file name to loadAtlas and returns a new AnimationAsset built without arguments.
 */
package app.loader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import app.loader.asset.AnimationAsset;
import app.media.AnimationCache;

public class AnimationAssetLoader extends SynchronousAssetLoader{

    public AnimationAssetLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
        AnimationLoaderParameters params = (AnimationLoaderParameters) parameter;
        // No dependencies: the manager loads this asset without queuing anything first.
        Array array = null;
        return array;
    }

    @Override
    public Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        AnimationLoaderParameters params = (AnimationLoaderParameters) parameter;
        // Failures are logged under the AnimationLoader tag and swallowed, so the manager still
        // records a loaded AnimationAsset under this name and does not retry it.
        try
        {
            AnimationCache.getInstance().loadAtlas(fileName);
        } catch(Exception e)
        {
        	Gdx.app.error("AnimationLoader", "load() - fileName=" + fileName + ",error,e=" + e.getMessage(), e);
        }
        
        AnimationAsset spineData = new AnimationAsset();
        return spineData;
    }

    public static class AnimationLoaderParameters extends AssetLoaderParameters<AnimationAsset>
    {
    }
}
