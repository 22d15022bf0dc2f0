/*
 * Loads a Spine skeleton through the AssetManager in two phases. getDependencies queues the
 * TextureAtlas named by atlasFile with default atlas parameters. load, run once that atlas is
 * loaded, takes it from the manager and parses skeletonFile against it. load does not read the
 * asset's own fileName or file, so the queued name serves only as the key for the result.
 */
package app.loader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import app.loader.asset.SkeletonAsset;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

/**
 * Fills a SkeletonAsset with a TextureAtlas, the file named by skeletonFile and the data read from
 * that file.
 */
public class BitmapFontLoader extends SynchronousAssetLoader{

    public BitmapFontLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
        BitmapFontLoaderParameters params = (BitmapFontLoaderParameters) parameter;
        Array array = null;
        // Without parameters or atlasFile nothing is queued, but load still fetches the atlas by
        // atlasFile, so both must be set.
        if(params != null && params.atlasFile != null)
        {
            array = new Array();
            TextureAtlasLoader.TextureAtlasParameter dataParameters = new TextureAtlasLoader.TextureAtlasParameter();
            array.add(new AssetDescriptor(params.atlasFile, TextureAtlas.class, dataParameters));
        }
        return array;
    }

    @Override
    public Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        BitmapFontLoaderParameters params = (BitmapFontLoaderParameters) parameter;
        // get throws if the atlas is not loaded; queuing it as a dependency is what makes it
        // available here.
        TextureAtlas atlas = assetManager.get(params.atlasFile, TextureAtlas.class);
        // skeletonFile is opened as an internal file, not through this loader's resolver.
        FileHandle skeletonFile = Gdx.files.internal(params.skeletonFile);
        SkeletonJson skeletonLoader = new SkeletonJson(atlas);
        // Scale 1 keeps bone positions and attachment sizes at the values in the JSON.
        skeletonLoader.setScale(1);
        SkeletonData skeletonData = skeletonLoader.readSkeletonData(skeletonFile);
        SkeletonAsset skeletonAsset = new SkeletonAsset();
        skeletonAsset.atlas = atlas;
        skeletonAsset.skeletonFile = skeletonFile;
        skeletonAsset.skeletonData = skeletonData;
        return skeletonAsset;
    }

    public static class BitmapFontLoaderParameters extends AssetLoaderParameters<SkeletonAsset>
    {
        public String atlasFile;
        public String skeletonFile;
    }
}
