package app.media.session.rpc;

/**
 * Wraps the callback that MediaSessionCallback builds from API 21 on.
 */
public class CallbackBridge<T> {

	public final T callback;

	public CallbackBridge(T callback) {
		this.callback = callback;
	}
}
