/*
 * Stand-in for the Google Play Billing Library (3.x API), which no registry serves here:
 * which purchase to acknowledge.
 */
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    public String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return params;
        }
    }
}
