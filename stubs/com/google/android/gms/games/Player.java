/*
 * Stand-in for Google Play Games, which no registry serves here: the signed-in player.
 */
package com.google.android.gms.games;

import android.net.Uri;

/**
 * A concrete class here, whereas the real Play Games Player is an interface.
 */
public class Player {
    public final String playerId;
    public final String displayName;
    public final Uri iconImageUri;

    public Player(String playerId, String displayName, Uri iconImageUri) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.iconImageUri = iconImageUri;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getIconImageUri() {
        return iconImageUri;
    }

    @Override
    public String toString() {
        return "Player{playerId=" + playerId + ", displayName=" + displayName + "}";
    }
}
