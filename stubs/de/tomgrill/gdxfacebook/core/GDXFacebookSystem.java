/*
 * Stand-in for gdx-facebook (de.tomgrill.gdxfacebook), which no registry serves here:
 * builds the Facebook connection.
 */
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookSystem {

    public static GDXFacebook install(GDXFacebookConfig config) {
        return new GDXFacebook(config);
    }
}
