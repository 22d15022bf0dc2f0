/*
 * Stand-in for gdx-facebook (de.tomgrill.gdxfacebook), which no registry serves here:
 * the outcome of a sign-in or a Graph request.
 */
package de.tomgrill.gdxfacebook.core;

public interface GDXFacebookCallback<T> {
    void onSuccess(T result);

    void onError(GDXFacebookError error);

    void onFail(Throwable t);

    void onCancel();
}
