package app.loader.asset;

/**
 * Marks an action file as loaded; the actions themselves are kept by ActorLookup.
 */
public class ActionAsset {
}
