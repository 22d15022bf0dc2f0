/*
 * Stand-in for the Google Play Billing Library (3.x API), which no registry serves here:
 * which products to describe, and of which type ("inapp" or "subs").
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    public String skuType;
    public List<String> skusList = new ArrayList<String>();

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        public Builder setSkusList(List<String> skus) {
            params.skusList = new ArrayList<String>(skus);
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
