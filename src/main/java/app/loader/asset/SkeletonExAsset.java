package app.loader.asset;

/**
 * A SkeletonAsset whose atlas is a TextureAtlasEx (DataFontLoader).
 */
public class SkeletonExAsset extends SkeletonAsset {
}
