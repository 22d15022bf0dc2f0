/*
 * Joins ResultHandler's handleResult with libGDX Disposable's dispose in a single type.
 */
package app.ads2;

import com.badlogic.gdx.utils.Disposable;

public interface AdSdk extends ResultHandler, Disposable {
}
