/*
 * Stand-in for the Google Play Billing Library (3.x API), which no registry serves here:
 * told how a purchase flow ended.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
