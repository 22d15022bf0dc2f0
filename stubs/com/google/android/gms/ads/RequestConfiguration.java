/*
 * Stand-in for the Google Mobile Ads SDK (AdMob): request settings, which the game leaves at their
 * defaults.
 */
package com.google.android.gms.ads;

public class RequestConfiguration {

    public static class Builder {
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
