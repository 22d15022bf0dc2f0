/*
 * Loads an atlas as a TextureAtlasEx in two phases that share the atlasData field. getDependencies
 * parses the atlas file, resolving images relative to its directory, and queues each page's
 * texture as a TextureEx with linear filtering and texturePath as pathSuffix. load then looks up
 * each page texture, attaches it to its page and wraps the data in a TextureAtlasEx.
 */
package app.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import app.loader.asset.TextureAtlasEx;
import app.loader.asset.TextureEx;

public class TextureAtlasDataLoader extends SynchronousAssetLoader {

    /**
     * Parsed in getDependencies and read in load, so load relies on getDependencies having just
     * run for the same atlas.
     */
    public TextureAtlas.TextureAtlasData atlasData;

    public TextureAtlasDataLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
        TextureAtlasDataLoaderParameters params = (TextureAtlasDataLoaderParameters) parameter;
        FileHandle imagesDir = file.parent();
        if(params != null)
        {
            atlasData = new TextureAtlas.TextureAtlasData(file, imagesDir, false);
        } else
        {
            atlasData = new TextureAtlas.TextureAtlasData(file, imagesDir, false);
        }
        Array array = new Array();
        for(TextureAtlas.TextureAtlasData.Page page : atlasData.getPages())
        {
            TextureLoader2.TextureLoaderParameters p = new TextureLoader2.TextureLoaderParameters();
            p.format = page.format;
            p.useMipMaps = page.useMipMaps;
            p.minFilter = Texture.TextureFilter.Linear;
            p.magFilter = p.minFilter;
            // params is read without a null check here, so callers must pass
            // TextureAtlasDataLoaderParameters.
            p.pathSuffix = params.texturePath;
            array.add(new AssetDescriptor(page.textureFile, TextureEx.class, p));
        }
        return array;
    }

    @Override
    public Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        TextureAtlasDataLoaderParameters params = (TextureAtlasDataLoaderParameters) parameter;
        for(TextureAtlas.TextureAtlasData.Page page : atlasData.getPages())
        {
            String path = page.textureFile.path();
            // Backslashes become forward slashes, so images\a.png turns into images/a.png. This
            // matches the name under which the dependency descriptor stored the texture.
            path = path.replaceAll("\\\\", "/");
            TextureEx texture = assetManager.get(path, TextureEx.class);
            page.texture = texture;
        }
        TextureAtlasEx atlas = new TextureAtlasEx(atlasData);
        return atlas;
    }

    public static class TextureAtlasDataLoaderParameters extends AssetLoaderParameters<TextureAtlasEx> {
        public String texturePath;
    }

}
