/*
 * Stand-in for the Google Mobile Ads SDK (AdMob): the reward a watched video grants. The game
 * reads none of its members, so it has none.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
