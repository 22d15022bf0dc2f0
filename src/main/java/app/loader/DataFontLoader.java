/*
 * Loads a Spine skeleton whose atlas comes from TextureAtlasDataLoader. getDependencies queues
 * atlasFile as a TextureAtlasEx, and load, run after it, parses skeletonFile against that atlas
 * and returns a SkeletonExAsset. dataParams travels down the chain: it becomes the atlas loader's
 * texturePath, then each page texture's pathSuffix, which TextureLoader2 passes to
 * ActorLookup.loadPixmap.
 */
package app.loader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import app.loader.asset.SkeletonAsset;
import app.loader.asset.SkeletonExAsset;
import app.loader.asset.TextureAtlasEx;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

public class DataFontLoader extends SynchronousAssetLoader
{

    public DataFontLoader(FileHandleResolver resolver)
    {
        super(resolver);
    }

    @Override
    public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter)
    {
        DataFontLoaderParameters params = (DataFontLoaderParameters) parameter;
        Array array = null;
        // Without parameters or atlasFile nothing is queued, yet load still fetches by atlasFile,
        // so both are needed.
        if(params != null && params.atlasFile != null)
        {
            array = new Array();
            TextureAtlasDataLoader.TextureAtlasDataLoaderParameters dataParameters = new TextureAtlasDataLoader.TextureAtlasDataLoaderParameters(); // create new parameters
            dataParameters.texturePath = params.dataParams;
            array.add(new AssetDescriptor(params.atlasFile, TextureAtlasEx.class, dataParameters)); // and add to assets
        }
        return array;
    }

    @Override
    public Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters parameter)
    {
        DataFontLoaderParameters params = (DataFontLoaderParameters) parameter;
        // The type and name must match the dependency queued in getDependencies; get throws if the
        // atlas is absent.
        TextureAtlasEx atlas = assetManager.get(params.atlasFile, TextureAtlasEx.class);
        // skeletonFile is opened as an internal file, not through this loader's resolver.
        FileHandle skeletonFile = Gdx.files.internal(params.skeletonFile);
        SkeletonJson skeletonLoader = new SkeletonJson(atlas);
        skeletonLoader.setScale(1);
        SkeletonData skeletonData = skeletonLoader.readSkeletonData(skeletonFile);
        // The instance is a SkeletonExAsset, matching the type the parameters declare, even though
        // its fields are set through a SkeletonAsset reference.
        SkeletonAsset skeletonAsset = new SkeletonExAsset();
        skeletonAsset.atlas = atlas;
        skeletonAsset.skeletonFile = skeletonFile;
        skeletonAsset.skeletonData = skeletonData;
        return skeletonAsset;
    }

    public static class DataFontLoaderParameters extends AssetLoaderParameters<SkeletonExAsset>
    {
        /**
         * Forwarded as texturePath to the atlas loader; only getDependencies reads it.
         */
        public String dataParams;
        public String atlasFile;
        public String skeletonFile;
    }

}
