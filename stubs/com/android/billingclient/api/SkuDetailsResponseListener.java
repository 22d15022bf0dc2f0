/*
 * Stand-in for the Google Play Billing Library (3.x API), which no registry serves here:
 * receives the details of the products asked for.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
