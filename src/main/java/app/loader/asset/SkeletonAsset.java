package app.loader.asset;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;

/**
 * A Spine skeleton with the atlas and json file it was read from (BitmapFontLoader); the json is
 * kept so that SkeletonPools can read it again at another scale.
 */
public class SkeletonAsset {
    public TextureAtlas atlas;
    public FileHandle skeletonFile;
    public SkeletonData skeletonData;
}
