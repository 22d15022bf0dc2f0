/*
 * Stand-in for gdx-facebook (de.tomgrill.gdxfacebook), which no registry serves here:
 * settings of the Facebook connection.
 */
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookConfig {
    /** Name of the libGDX Preferences that hold the session. */
    public String PREF_FILENAME = ".facebookSessionData";
    public String GRAPH_API_VERSION = "v3.3";
}
