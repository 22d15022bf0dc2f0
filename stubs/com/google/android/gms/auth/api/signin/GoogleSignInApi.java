/*
 * Stand-in for Google Sign-In: reads the answer the sign-in screen returned to onActivityResult.
 * The answer is the result Intent: a sign-in succeeds when it carries EXTRA_ID (with
 * EXTRA_DISPLAY_NAME and EXTRA_PHOTO_URL if given) and fails otherwise, as when the user backs out.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_PHOTO_URL = "photoUrl";

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ID);
        if (id == null || id.isEmpty()) {
            return new GoogleSignInResult(null, new Status(12501, "Sign-in cancelled"));
        }
        String photo = data.getStringExtra(EXTRA_PHOTO_URL);
        GoogleSignInAccount account = new GoogleSignInAccount(id, data.getStringExtra(EXTRA_DISPLAY_NAME),
                photo == null ? Uri.EMPTY : Uri.parse(photo));
        GoogleSignIn.lastSignedInAccount = account;
        return new GoogleSignInResult(account, new Status(0, "Success"));
    }
}
