/*
 * Stand-in for Facebook Audience Network: a rewarded video. A load reports "loaded" on the main
 * thread; show() plays the loaded video to its end (completed, then closed). With the system
 * property ads.standin.closeEarly=true the user closes it before the end instead, so it never
 * completes and grants no reward. Nothing is fetched.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAdStandIn<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    protected void reportLoaded(RewardedVideoAdListener listener) {
        listener.onAdLoaded(this);
    }

    @Override
    protected void reportShown(RewardedVideoAdListener listener) {
        listener.onLoggingImpression(this);
        if (!Boolean.getBoolean("ads.standin.closeEarly")) {
            listener.onRewardedVideoCompleted();
        }
        listener.onRewardedVideoClosed();
    }
}
