package app.media.session.rpc;

/**
 * Marks the session callback used from API 21 on (MediaSessionCallback.ModernCallback).
 */
public interface ControllerBridge {
}
