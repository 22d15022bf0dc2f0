/*
 * Stand-in for the Google Mobile Ads SDK (AdMob): the reward a watched video grants. This stand-in
 * never grants one (no video plays to the end), so nothing builds it.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
