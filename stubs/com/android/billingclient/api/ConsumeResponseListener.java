/*
 * Stand-in for the Google Play Billing Library (3.x API), which no registry serves here:
 * told how consuming a purchase ended.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
