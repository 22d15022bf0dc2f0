/*
 * Lets the AssetManager drive ActorLookup.loadUi for a file name and returns a new UiAsset on
 * success. Unlike ActionAssetLoader and AnimationAssetLoader, this loader does not swallow a
 * failure.
 */
package app.loader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import app.loader.asset.UiAsset;
import app.media.session.rpc.ActorLookup;

public class UiLoader extends SynchronousAssetLoader
{

    public UiLoader(FileHandleResolver resolver)
    {
        super(resolver);
    }

    @Override
    public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter)
    {
        UiLoaderParameters params = (UiLoaderParameters) parameter;
        // Null means there is nothing to load before this asset.
        return null;
    }

    @Override
    public Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters parameter)
    {
        UiLoaderParameters params = (UiLoaderParameters) parameter;
        try
        {
        	ActorLookup.loadUi(fileName);
        } catch(Exception e)
        {
        	Gdx.app.error("UILoader", "load() - fileName=" + fileName + ",error,e=" + e.getMessage(), e);
        	// Rethrowing as GdxRuntimeException makes the manager report the failure instead of
        	// storing a UiAsset for a UI that did not load.
        	throw new GdxRuntimeException("Couldn't load UI: " + fileName, e);
        }
        UiAsset spineData = new UiAsset();
        return spineData;
    }

    public static class UiLoaderParameters extends AssetLoaderParameters<UiAsset>
    {
    }
}
