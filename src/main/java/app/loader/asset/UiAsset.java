package app.loader.asset;

/**
 * Marks a UI template file as loaded; the templates themselves are kept by ActorLookup.
 */
public class UiAsset {
}
