/*
 * Stand-in for gdx-facebook (de.tomgrill.gdxfacebook), which no registry serves here:
 * the permission kind a sign-in asks for.
 */
package de.tomgrill.gdxfacebook.core;

public enum SignInMode {
    READ
}
