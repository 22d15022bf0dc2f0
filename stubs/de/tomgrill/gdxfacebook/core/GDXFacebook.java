/*
 * Stand-in for gdx-facebook (de.tomgrill.gdxfacebook), which no registry serves here: the
 * Facebook connection, answering from the session kept in the libGDX Preferences named
 * config.PREF_FILENAME instead of from Facebook. A sign-in succeeds when that session holds
 * KEY_ACCESS_TOKEN (and KEY_EXPIRES_AT) and is cancelled otherwise, as when the user closes the
 * login screen; the Graph node "me" answers the profile JSON kept under KEY_ME. Results come on
 * the libGDX render thread.
 */
package de.tomgrill.gdxfacebook.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;

public class GDXFacebook {
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_EXPIRES_AT = "expires_at";
    public static final String KEY_ME = "me";

    public final GDXFacebookConfig config;

    public GDXFacebook(GDXFacebookConfig config) {
        this.config = config;
    }

    private Preferences session() {
        return Gdx.app.getPreferences(config.PREF_FILENAME);
    }

    public void signIn(SignInMode mode, Array<String> permissions, final GDXFacebookCallback<SignInResult> callback) {
        final String token = session().getString(KEY_ACCESS_TOKEN, "");
        final long expiresAt = session().getLong(KEY_EXPIRES_AT, 0L);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (token.isEmpty()) {
                    callback.onCancel();
                } else {
                    callback.onSuccess(new SignInResult(new GDXFacebookAccessToken(token, expiresAt)));
                }
            }
        });
    }

    /** Forgets the session unless keepSessionData is true. */
    public void signOut(boolean keepSessionData) {
        if (!keepSessionData) {
            Preferences session = session();
            session.clear();
            session.flush();
        }
    }

    public void graph(final GDXFacebookGraphRequest request, final GDXFacebookCallback<JsonResult> callback) {
        final String token = session().getString(KEY_ACCESS_TOKEN, "");
        final String me = session().getString(KEY_ME, "");
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (token.isEmpty()) {
                    callback.onError(new GDXFacebookError("No active session"));
                } else if (!"me".equals(request.node) || me.isEmpty()) {
                    callback.onError(new GDXFacebookError("Unknown node " + request.node));
                } else {
                    try {
                        callback.onSuccess(new JsonResult(new JsonReader().parse(me)));
                    } catch (Exception e) {
                        callback.onFail(e);
                    }
                }
            }
        });
    }
}
