/*
 * Runs in-app purchases through the Play Billing client and reports each result to one
 * LorroLixCallback. The constructor registers itself as the purchase listener, builds a
 * PurchaseManagerConfig from the offers and starts the connection. SetupListener then runs
 * OfferFetchRunnable, which fills skuDetailsMap through fetchOfferDetails2 and chains into
 * subscription lookup and the one-time handleInstall guarded by installed. launchPurchaseFlow2
 * stores the callback and starts the flow for a cached SkuDetails. onPurchasesUpdated turns each
 * purchase into a Transaction for BillingObserver, which answers the callback and clears it, then
 * consumes or acknowledges the purchase.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.FetchItemInformationException;
import com.badlogic.gdx.pay.GdxPayException;
import com.badlogic.gdx.pay.InvalidItemException;
import com.badlogic.gdx.pay.ItemAlreadyOwnedException;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.lorrolix.common.LorroLixCallback;

import app.ads2.AdSdk;
import app.media.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePlayBilling implements AdSdk, PurchasesUpdatedListener {

    /**
     * Holds the single pending result receiver. BillingObserver nulls it after the first result it
     * delivers.
     */
    public LorroLixCallback callback;
    /**
     * Written by SetupListener on setup and on disconnect; OfferFetchRunnable checks it before
     * fetching.
     */
    public boolean connected;
    /**
     * Filled only by successful detail queries. startPurchase and getPrice find nothing for a SKU
     * that was never fetched.
     */
    public final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    /**
     * queryPurchasedSubs2 appends to it on every call and never clears it, so repeated queries can
     * list a SKU more than once.
     */
    public List<String> subscriptions = new ArrayList<>();
    public final Activity activity;
    public BillingClient billingClient;
    public PurchaseObserver observer;
    public PurchaseManagerConfig config;
    /**
     * Makes handleInstall run at most once, across all paths that can reach it, until dispose
     * resets it.
     */
    public boolean installed;

    public GooglePlayBilling(Activity activity, List<Offer> offers) {
        this.activity = activity;
        // setListener(this) routes every purchase update to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
        PurchaseManagerConfig config = new PurchaseManagerConfig();
        for (Offer offer : offers) {
            config.addOffer(offer);
        }
        observer = new BillingObserver();
        this.config = config;
        LogUtil.info("startSetup()");
        installed = false;
        // observer and config are assigned before startConnection because the setup callback chain
        // reads both.
        OfferFetchRunnable onSetupFinished = new OfferFetchRunnable(this);
        billingClient.startConnection(new SetupListener(this, onSetupFinished));
    }

    public static void queryPurchasedSubs2(GooglePlayBilling billing) {
        // This is a synchronous query for owned subscriptions. A null result or any response code
        // other than 0 adds nothing.
        Purchase.PurchasesResult purchasesResult = billing.billingClient.queryPurchases("subs");
        if (purchasesResult != null && purchasesResult.getBillingResult().getResponseCode() == 0) {
            List<Purchase> purchases = purchasesResult.getPurchasesList();
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    billing.subscriptions.add(purchase.getSku());
                }
            }
        }
        Gdx.app.log("Chicken2", "queryPurchasedSubs() - subscriptions=" + billing.subscriptions);
    }

    public final void fetchOfferDetails2(List<String> skuList, String offerType, final Runnable onFetched) {
        Gdx.app.log("Chicken2", "fetchOfferDetails() - skuList=" + skuList + ",offerType=" + offerType);
        // An empty list counts as finished: it installs right away and skips the query and
        // onFetched. OfferFetchRunnable itself only passes non-empty lists.
        if (skuList.isEmpty()) {
            Gdx.app.log("Chicken2", "No skus configured");
            if (!installed) {
                installed = true;
                observer.handleInstall();
            }
            return;
        }
        BillingClient client = billingClient;
        ArrayList<String> skus = new ArrayList<>(skuList);
        if (offerType == null) {
            // The null check follows the empty check, so an empty list with a null type still
            // installs instead of throwing.
            throw new IllegalArgumentException("SKU type must be set");
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(offerType).setSkusList(skus).build();
        client.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                int responseCode = billingResult.getResponseCode();
                // Responses that arrive after dispose has nulled the observer, or when Gdx.app is
                // null, are ignored.
                if (observer != null) {
                    Application app = Gdx.app;
                    if (app != null) {
                        if (responseCode != 0) {
                            app.error("Chicken2", "onSkuDetailsResponse failed, error code is " + responseCode);
                            if (!installed) {
                                observer.handleInstallError(new FetchItemInformationException(String.valueOf(responseCode)));
                            }
                        } else if (skuDetailsList != null) {
                            for (SkuDetails details : skuDetailsList) {
                                // Entries are keyed by SKU, so a later query replaces an earlier
                                // entry for the same SKU.
                                skuDetailsMap.put(details.getSku(), details);
                            }
                            // onFetched runs only on success with a non-null list, so any error or
                            // null list ends the setup chain here.
                            if (onFetched != null) {
                                onFetched.run();
                            }
                        } else {
                            app.log("Chicken2", "skuDetailsList is null");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void dispose() {
        LogUtil.info("dispose()");
        if (observer != null) {
            observer = null;
            config = null;
            Gdx.app.log("Chicken2", "disposed observer and config");
        }
        BillingClient client = billingClient;
        if (client != null && client.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
        installed = false;
    }

    /**
     * Returns the cached price text, or null when the SKU has no fetched details; only the price
     * entry of the local map is used.
     */
    public String getPrice(String sku) {
        Map<String, String> info = new HashMap<>();
        SkuDetails details = skuDetailsMap.get(sku);
        if (details != null) {
            info.put("sku", sku);
            info.put("type", details.getType());
            info.put("price", details.getPrice());
            info.put("title", details.getTitle());
            info.put("description", details.getDescription());
        }
        return info.get("price");
    }

    public void launchPurchaseFlow2(final String sku, LorroLixCallback callback) {
        LogUtil.info("launchPurchaseFlow() - sku=" + sku + ",callback=" + this.callback);
        // Replaces any earlier pending callback, which then never receives a result.
        this.callback = callback;
        startPurchase(sku);
    }

    public final void startPurchase(String sku) {
        SkuDetails details = skuDetailsMap.get(sku);
        if (details == null) {
            // An unknown SKU fails immediately, and the failure reaches the caller through
            // handlePurchaseError.
            observer.handlePurchaseError(new InvalidItemException(sku));
        } else {
            BillingClient client = billingClient;
            Activity act = activity;
            BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
            ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
            skuDetailsList.add(details);
            flowParamsBuilder.setSkuDetails(skuDetailsList.get(0));
            client.launchBillingFlow(act, flowParamsBuilder.build());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        // Uses a local copy so a dispose during handling does not turn the null check stale.
        PurchaseObserver observer = this.observer;
        if (observer == null) {
            return;
        }
        if (responseCode == 0 && list != null) {
            new ArrayList<>(list.size());
            for (Purchase purchase : list) {
                // a pending purchase is skipped, anything else counts as purchased
                if ((purchase.getPurchaseState() != Purchase.PurchaseState.PENDING ? 1 : 2) == 1) {
                    Transaction transaction = new Transaction();
                    transaction.setIdentifier(purchase.getSku());
                    transaction.setOrderId(purchase.getOrderId());
                    transaction.setRequestId(purchase.getPurchaseToken());
                    transaction.setStoreName("GooglePlay");
                    transaction.setPurchaseTime(new Date(purchase.getPurchaseTime()));
                    transaction.setPurchaseText("Purchased: " + purchase.getSku());
                    transaction.setReversalTime(null);
                    transaction.setReversalText(null);
                    transaction.setTransactionData(purchase.getOriginalJson());
                    transaction.setTransactionDataSignature(purchase.getSignature());
                    // The callback fires before consume or acknowledge is even requested. Because
                    // it is then cleared, only the first purchase in a multi-item list reaches it.
                    this.observer.handlePurchase(transaction);
                    // A SKU missing from config gets neither consume nor acknowledge.
                    Offer offer = config.getOffer(purchase.getSku());
                    if (offer != null) {
                        int ordinal = offer.getType().ordinal();
                        if (ordinal != 0) {
                            // other offer types are acknowledged once
                            if (ordinal != 1 && ordinal != 2 || purchase.isAcknowledged()) {
                                continue;
                            }
                            BillingClient client = billingClient;
                            String purchaseToken = purchase.getPurchaseToken();
                            if (purchaseToken == null) {
                                // Throwing here leaves the listener and abandons the rest of the
                                // purchase list.
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                            client.acknowledgePurchase(acknowledgeParams, new AcknowledgeListener(this));
                            continue;
                        }
                        // the first offer type is consumed
                        BillingClient client = billingClient;
                        String purchaseToken = purchase.getPurchaseToken();
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                        client.consumeAsync(consumeParams, new ConsumeListener(this));
                    }
                }
            }
        } else if (responseCode == 1) {
            // Each failure branch reports through the observer and so answers and clears the
            // pending callback.
            observer.handlePurchaseCanceled();
        } else if (responseCode == 7) {
            observer.handlePurchaseError(new ItemAlreadyOwnedException());
        } else if (responseCode == 4) {
            observer.handlePurchaseError(new InvalidItemException());
        } else {
            // This branch also handles response code 0 with a null list, which is reported as a
            // failure with code 0.
            Gdx.app.error("Chicken2", "onPurchasesUpdated failed with responseCode " + responseCode);
            this.observer.handlePurchaseError(new GdxPayException("onPurchasesUpdated failed with responseCode "
                    + responseCode));
        }
    }

    @Override
    public boolean handleResult(int i, int i1, Object o) {
        // Always returns false, so activity results are never claimed as billing results.
        return false;
    }

    /**
     * Turns purchase-manager events into callback data. Every purchase, cancel or error handler
     * answers the pending callback at most once and then clears it.
     */
    public class BillingObserver implements PurchaseObserver {

        /**
         * The callback data carries the order id; fromRestore appears only in the log.
         */
        public void notifyPurchase(Transaction transaction, boolean fromRestore) {
            LogUtil.info("handlePurchase() - ,transaction=" + transaction + ",fromRestore=" + fromRestore);
            LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
            data.result = true;
            data.msg = "Purchase success.";
            data.data = transaction.getOrderId();
            LorroLixCallback callback = GooglePlayBilling.this.callback;
            if (callback != null) {
                callback.callback(data);
            }
            GooglePlayBilling.this.callback = null;
        }

        @Override
        public void handleInstall() {
            LogUtil.info("handleInstall()");
        }

        @Override
        public void handleInstallError(Throwable e) {
            LogUtil.info("handleInstallError() - e=" + e.getMessage());
        }

        @Override
        public void handlePurchase(Transaction transaction) {
            LogUtil.info("handlePurchase() - ,transaction=" + transaction);
            notifyPurchase(transaction, false);
        }

        @Override
        public void handlePurchaseCanceled() {
            LogUtil.info("handlePurchaseCanceled");
            LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
            data.result = false;
            data.msg = "Purchase Canceled";
            LorroLixCallback callback = GooglePlayBilling.this.callback;
            if (callback != null) {
                callback.callback(data);
            }
            GooglePlayBilling.this.callback = null;
        }

        @Override
        public void handlePurchaseError(Throwable e) {
            LogUtil.info("handlePurchaseError,e=" + e.getMessage());
            LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
            data.result = false;
            data.msg = "Purchase Failure.error=" + e.getMessage();
            LorroLixCallback callback = GooglePlayBilling.this.callback;
            if (callback != null) {
                callback.callback(data);
            }
            GooglePlayBilling.this.callback = null;
        }

        @Override
        public void handleRestore(Transaction[] transactions) {
            LogUtil.info("handleRestore() - transactions=" + transactions);
            if (transactions != null && transactions.length > 0) {
                // Each transaction goes through notifyPurchase, but the callback is cleared after
                // the first one, so the later transactions only log.
                for (Transaction transaction : transactions) {
                    notifyPurchase(transaction, true);
                }
            }
        }

        @Override
        public void handleRestoreError(Throwable e) {
            LogUtil.error("handleRestoreError() - e=" + e.getMessage());
        }
    }
}
