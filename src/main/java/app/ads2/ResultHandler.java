package app.ads2;

/**
 * One callback taking a request code, a result code and an untyped payload, and returning a
 * boolean.
 */
public interface ResultHandler {
    boolean handleResult(int requestCode, int resultCode, Object data);
}
