/*
 * Names an event handler type that adds nothing beyond ResultHandler's handleResult.
 */
package app.ads2;

public interface AdEventHandler extends ResultHandler{
}
