/*
 * Stand-in for the Google Play Billing Library (3.x API), which no registry serves here: the
 * client of a store that never takes a payment. The connection comes up, products are described
 * from their ids alone (no title or price), no purchase is owned, and every purchase flow ends
 * with the payment sheet closed unpaid (USER_CANCELED). Answers come on the main thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ready flag, set by the posted startConnection callback and cleared by endConnection, gates
 * only queryPurchases; the other calls answer through mainHandler whether or not the client is
 * connected.
 */
public class BillingClient {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int ITEM_NOT_OWNED = 8;

    public final Context context;
    public final PurchasesUpdatedListener listener;
    public boolean ready;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        public final Context context;
        public PurchasesUpdatedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Pending purchases are always allowed here. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Accepts a null listener and a builder on which enablePendingPurchases() was never
         * called, unlike the 3.x library, which throws IllegalArgumentException in both cases.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(new BillingResult(OK, ""));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /** No purchase is ever owned. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(new BillingResult(SERVICE_DISCONNECTED, "not connected"), null);
        }
        return new Purchase.PurchasesResult(new BillingResult(OK, ""), new ArrayList<Purchase>());
    }

    /**
     * Answers OK even before startConnection has finished, unlike the library, which reports
     * SERVICE_DISCONNECTED when the client is not ready.
     */
    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<SkuDetails> list = new ArrayList<SkuDetails>();
                try {
                    for (String sku : params.skusList) {
                        list.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.skuType).toString()));
                    }
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
                responseListener.onSkuDetailsResponse(new BillingResult(OK, ""), list);
            }
        });
    }

    /** Opens the payment sheet, which the user closes without paying. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPurchasesUpdated(new BillingResult(USER_CANCELED, "closed unpaid"), null);
                }
            }
        });
        return new BillingResult(OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(new BillingResult(ITEM_NOT_OWNED, "not owned"));
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(new BillingResult(ITEM_NOT_OWNED, "not owned"), params.purchaseToken);
            }
        });
    }
}
