/*
 * Runs SkeletonPools.getInstance().dispose() as the side effect of an AssetManager load. The file
 * name and handle are ignored, exceptions are logged and swallowed, and a new
 * FreeSkeletonPoolAsset is returned. Because the manager keeps that asset under its name, loading
 * the same name again while it stays loaded does not call dispose a second time; it must be
 * unloaded first.
 */
package app.loader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import app.loader.asset.FreeSkeletonPoolAsset;
import app.media.SkeletonPools;

/*
 * 释放骨骼资源
 * */
public class FreeSkeletonPoolLoader extends SynchronousAssetLoader{

    public FreeSkeletonPoolLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
        FreeSkeletonPoolLoaderParameters params = (FreeSkeletonPoolLoaderParameters) parameter;
        return null;
    }

    @Override
    public Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        FreeSkeletonPoolLoaderParameters params = (FreeSkeletonPoolLoaderParameters) parameter;
        try
        {
        	// Any failure is logged under the FreeSkeletonPoolLoader tag, and the manager still
        	// records the asset as loaded.
        	SkeletonPools.getInstance().dispose();
        } catch(Exception e)
        {
        	Gdx.app.error("FreeSkeletonPoolLoader", "load() - error,e=" + e.getMessage(), e);
        }
        FreeSkeletonPoolAsset spineData = new FreeSkeletonPoolAsset();
        return spineData;
    }

    public static class FreeSkeletonPoolLoaderParameters extends AssetLoaderParameters<FreeSkeletonPoolAsset>
    {

    }
}
