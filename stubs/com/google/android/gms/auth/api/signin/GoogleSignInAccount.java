/*
 * Stand-in for Google Sign-In: a signed-in account, made from the sign-in screen's answer.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Unlike Google Sign-In, this stub exposes public fields and a public constructor.
 */
public class GoogleSignInAccount {
    public final String id;
    public final String displayName;
    public final Uri photoUrl;

    public GoogleSignInAccount(String id, String displayName, Uri photoUrl) {
        this.id = id;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount{id=" + id + ", displayName=" + displayName + "}";
    }
}
