/*
 * Builds a FontResource from its parameters rather than from the file. The asynchronous step does
 * nothing. loadSync, which the AssetManager runs on the render thread, constructs the resource
 * from source and config and sets path when one is given.
 */
package app.loader;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import app.font.FontResource;
import app.font.FreeListener;
import app.font.TextStyle;
import app.media.StringUtils;

public class AsyncDataLoader extends AsynchronousAssetLoader{

    public AsyncDataLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
        AsyncDataLoaderParameters params = (AsyncDataLoaderParameters) parameter;
        Array array = null;
        return array;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        // Nothing is prepared off the render thread, so loadSync does all the work.
        AsyncDataLoaderParameters params = (AsyncDataLoaderParameters) parameter;
        
    }

    @Override
    public Object loadSync(AssetManager manager, String fileName, FileHandle file,
                                               AssetLoaderParameters parameter) {
        // params is dereferenced, so this asset must be queued with AsyncDataLoaderParameters; a
        // null parameter throws NullPointerException here.
        AsyncDataLoaderParameters params =  (AsyncDataLoaderParameters) parameter;
        FontResource resource = new FontResource(params.source, params.config);
        // path is copied only when StringUtils.isNotBlank accepts it; otherwise the resource keeps
        // the path it was constructed with.
        if(StringUtils.isNotBlank(params.path)){
            resource.setPath(params.path);
        }
        		
        return resource;
    }

    public static class AsyncDataLoaderParameters extends AssetLoaderParameters<FontResource> {
    	public FreeListener source;
    	public TextStyle config;
    	public String path;
    }

}
