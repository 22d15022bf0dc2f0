/*
 * Stand-in for the Google Play Billing Library (3.x API), which no registry serves here:
 * told how acknowledging a purchase ended.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
