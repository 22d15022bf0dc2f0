package app.media.session.rpc;

/**
 * Static entry points the game's classes share: actors built from the loaded UI views, ads and
 * purchases, board and level rules, and the HUD and user sync hooks.
 */
public class ActorLookup {

}
