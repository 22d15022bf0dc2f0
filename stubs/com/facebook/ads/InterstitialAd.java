/*
 * Stand-in for Facebook Audience Network: a full-screen ad. A load reports "loaded" on the main
 * thread; show() displays the loaded ad and the user dismisses it at once. Nothing is fetched.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAdStandIn<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    protected void reportLoaded(InterstitialAdListener listener) {
        listener.onAdLoaded(this);
    }

    @Override
    protected void reportShown(InterstitialAdListener listener) {
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
    }
}
