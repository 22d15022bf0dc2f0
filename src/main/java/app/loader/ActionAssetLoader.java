/*
 * Lets the libGDX AssetManager trigger ActorLookup.loadActions for a file name. load passes the
 * name rather than the resolved FileHandle, and it returns a new ActionAsset whatever the outcome.
 */
package app.loader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import app.loader.asset.ActionAsset;
import app.media.session.rpc.ActorLookup;

public class ActionAssetLoader extends SynchronousAssetLoader{

    public ActionAssetLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
        ActionLoaderParameters params = (ActionLoaderParameters) parameter;
        // Null tells the AssetManager there is nothing to load before this asset.
        return null;
    }

    @Override
    public Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        ActionLoaderParameters params = (ActionLoaderParameters) parameter;
        // Exceptions are logged under the ActionLoader tag and not rethrown, so a failed load
        // still yields an ActionAsset.
        try
        {
        	ActorLookup.loadActions(fileName);
        } catch(Exception e)
        {
        	Gdx.app.error("ActionLoader", "load() - fileName=" + fileName + ",error,e=" + e.getMessage(), e);
        }
        ActionAsset action = new ActionAsset();
        return action;
    }

    public static class ActionLoaderParameters extends AssetLoaderParameters<ActionAsset>
    {

    }
}
