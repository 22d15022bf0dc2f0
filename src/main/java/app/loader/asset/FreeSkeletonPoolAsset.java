package app.loader.asset;

/**
 * Marks that SkeletonPools was cleared by FreeSkeletonPoolLoader.
 */
public class FreeSkeletonPoolAsset {
}
