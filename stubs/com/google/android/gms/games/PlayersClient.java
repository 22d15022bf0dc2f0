/*
 * Stand-in for Google Play Games: the current player is the signed-in account, id and name alike.
 */
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class PlayersClient {
    public final GoogleSignInAccount account;

    public PlayersClient(GoogleSignInAccount account) {
        this.account = account;
    }

    /** Fails with an IllegalStateException when there is no signed-in account. */
    public Task<Player> getCurrentPlayer() {
        if (account == null) {
            return new Task<Player>(null, new IllegalStateException("not signed in"));
        }
        return new Task<Player>(new Player(account.getId(), account.getDisplayName(), account.getPhotoUrl()), null);
    }
}
