/*
 * Stand-in for gdx-facebook (de.tomgrill.gdxfacebook), which no registry serves here:
 * a successful sign-in.
 */
package de.tomgrill.gdxfacebook.core;

public class SignInResult {
    public final GDXFacebookAccessToken accessToken;

    public SignInResult(GDXFacebookAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public GDXFacebookAccessToken getAccessToken() {
        return accessToken;
    }
}
