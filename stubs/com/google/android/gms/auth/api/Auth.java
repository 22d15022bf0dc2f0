/*
 * Stand-in for Google Sign-In (Play services auth), which no registry serves here: the entry
 * point that reads a sign-in result.
 */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public class Auth {
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
