package app.loader.asset;

/**
 * Marks an animation file as loaded; the animations themselves are kept by AnimationCache.
 */
public class AnimationAsset {
}
