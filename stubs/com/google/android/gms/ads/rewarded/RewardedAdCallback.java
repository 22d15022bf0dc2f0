/*
 * Stand-in for the Google Mobile Ads SDK (AdMob): events of a rewarded ad while it shows.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public void onRewardedAdFailedToShow(AdError error) {
    }

    public void onUserEarnedReward(RewardItem reward) {
    }
}
