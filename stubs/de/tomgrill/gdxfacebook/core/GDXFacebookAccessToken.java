/*
 * Stand-in for gdx-facebook (de.tomgrill.gdxfacebook), which no registry serves here:
 * the access token of a session.
 */
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookAccessToken {
    public final String token;
    public final long expiresAt;

    public GDXFacebookAccessToken(String token, long expiresAt) {
        this.token = token;
        this.expiresAt = expiresAt;
    }

    public long getExpiresAt() {
        return expiresAt;
    }
}
