/*
 * Stand-in for the Google Mobile Ads SDK (AdMob): a rewarded video. A load reports "loaded" on the
 * main thread; show() opens it and plays it to its end (reward earned, then closed). With the
 * system property ads.standin.closeEarly=true the user closes it before the end instead, so no
 * reward is earned. Showing an ad that is not loaded reports a failure to show. Nothing is fetched.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    public final Context context;
    public final String adUnitId;
    /** True from a finished load until the ad is shown. */
    public boolean loaded;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RewardedAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                callback.onRewardedAdLoaded();
            }
        });
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        final boolean wasLoaded = loaded;
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!wasLoaded) {
                    callback.onRewardedAdFailedToShow(new AdError(1, "The ad is not ready."));
                    return;
                }
                callback.onRewardedAdOpened();
                if (!Boolean.getBoolean("ads.standin.closeEarly")) {
                    callback.onUserEarnedReward(new RewardItem() {
                    });
                }
                callback.onRewardedAdClosed();
            }
        });
    }
}
