/*
 * Stand-in for the Google Mobile Ads SDK (AdMob): the result of initialize(), which always succeeds
 * here.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {

    @Override
    public String toString() {
        return "InitializationStatus{ready}";
    }
}
