package app.billing;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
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

import f.a.a.a.h;
import f.a.a.a.j;
import f.a.a.a.k;
import f.a.a.a.l;

import app.ads2.AdSdk;
import app.media.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePlayBilling implements AdSdk, j {

    public LorroLixCallback callback;
    public boolean connected;
    public final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    public List<String> subscriptions = new ArrayList<>();
    public final Activity activity;
    public f.a.a.a.c_2 billingClient;
    public PurchaseObserver observer;
    public PurchaseManagerConfig config;
    public boolean installed;

    public GooglePlayBilling(Activity activity, List<Offer> offers) {
        this.activity = activity;
        billingClient = new f.a.a.a.d_2(true, activity, this);
        PurchaseManagerConfig config = new PurchaseManagerConfig();
        for (Offer offer : offers) {
            config.addOffer(offer);
        }
        observer = new BillingObserver();
        this.config = config;
        LogUtil.info("startSetup()");
        installed = false;
        OfferFetchRunnable onSetupFinished = new OfferFetchRunnable(this);
        billingClient.h(new SetupListener(this, onSetupFinished));
    }

    public static void queryPurchasedSubs2(GooglePlayBilling billing) {
        Purchase.a purchasesResult = billing.billingClient.f("subs");
        if (purchasesResult != null && purchasesResult.b.a == 0) {
            List<Purchase> purchases = purchasesResult.a;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    billing.subscriptions.add(purchase.b());
                }
            }
        }
        Gdx.app.log("Chicken2", "queryPurchasedSubs() - subscriptions=" + billing.subscriptions);
    }

    public final void fetchOfferDetails2(List<String> skuList, String offerType, final Runnable onFetched) {
        Gdx.app.log("Chicken2", "fetchOfferDetails() - skuList=" + skuList + ",offerType=" + offerType);
        if (skuList.isEmpty()) {
            Gdx.app.log("Chicken2", "No skus configured");
            if (!installed) {
                installed = true;
                observer.handleInstall();
            }
            return;
        }
        f.a.a.a.c_2 client = billingClient;
        ArrayList<String> skus = new ArrayList<>(skuList);
        if (offerType == null) {
            throw new IllegalArgumentException("SKU type must be set");
        }
        k params = new k();
        params.a = offerType;
        params.b = skus;
        client.g(params, new l() {
            @Override
            public void onSkuDetailsResponse(f.a.a.a.g_2 billingResult, List<SkuDetails> skuDetailsList) {
                int responseCode = billingResult.a;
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
                                skuDetailsMap.put(details.a(), details);
                            }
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
        f.a.a.a.c_2 client = billingClient;
        if (client != null && client.d()) {
            billingClient.c();
            billingClient = null;
        }
        installed = false;
    }

    public String getPrice(String sku) {
        Map<String, String> info = new HashMap<>();
        SkuDetails details = skuDetailsMap.get(sku);
        if (details != null) {
            info.put("sku", sku);
            info.put("type", details.b());
            info.put("price", details.b.optString("price"));
            info.put("title", details.b.optString("title"));
            info.put("description", details.b.optString("description"));
        }
        return info.get("price");
    }

    public void launchPurchaseFlow2(final String sku, LorroLixCallback callback) {
        LogUtil.info("launchPurchaseFlow() - sku=" + sku + ",callback=" + this.callback);
        this.callback = callback;
        startPurchase(sku);
    }

    public final void startPurchase(String sku) {
        SkuDetails details = skuDetailsMap.get(sku);
        if (details == null) {
            observer.handlePurchaseError(new InvalidItemException(sku));
        } else {
            f.a.a.a.c_2 client = billingClient;
            Activity act = activity;
            f.a.a.a.f_2.a flowParamsBuilder = new f.a.a.a.f_2.a(null);
            ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
            skuDetailsList.add(details);
            flowParamsBuilder.a = skuDetailsList;
            client.e(act, flowParamsBuilder.a());
        }
    }

    @Override
    public void onPurchasesUpdated(f.a.a.a.g_2 billingResult, List<Purchase> list) {
        int responseCode = billingResult.a;
        PurchaseObserver observer = this.observer;
        if (observer == null) {
            return;
        }
        if (responseCode == 0 && list != null) {
            new ArrayList<>(list.size());
            for (Purchase purchase : list) {
                // purchase state 4 is pending, anything else counts as purchased
                if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                    Transaction transaction = new Transaction();
                    transaction.setIdentifier(purchase.b());
                    transaction.setOrderId(purchase.c.optString("orderId"));
                    transaction.setRequestId(purchase.a());
                    transaction.setStoreName("GooglePlay");
                    transaction.setPurchaseTime(new Date(purchase.c.optLong("purchaseTime")));
                    transaction.setPurchaseText("Purchased: " + purchase.b());
                    transaction.setReversalTime(null);
                    transaction.setReversalText(null);
                    transaction.setTransactionData(purchase.a);
                    transaction.setTransactionDataSignature(purchase.b);
                    this.observer.handlePurchase(transaction);
                    Offer offer = config.getOffer(purchase.b());
                    if (offer != null) {
                        int ordinal = offer.getType().ordinal();
                        if (ordinal != 0) {
                            // other offer types are acknowledged once
                            if (ordinal != 1 && ordinal != 2 || purchase.c.optBoolean("acknowledged", true)) {
                                continue;
                            }
                            f.a.a.a.c_2 client = billingClient;
                            String purchaseToken = purchase.a();
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            f.a.a.a.a acknowledgeParams = new f.a.a.a.a(null);
                            acknowledgeParams.a = purchaseToken;
                            client.a(acknowledgeParams, new AcknowledgeListener(this));
                            continue;
                        }
                        // the first offer type is consumed
                        f.a.a.a.c_2 client = billingClient;
                        String purchaseToken = purchase.a();
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        h consumeParams = new h(null);
                        consumeParams.a = purchaseToken;
                        client.b(consumeParams, new ConsumeListener(this));
                    }
                }
            }
        } else if (responseCode == 1) {
            observer.handlePurchaseCanceled();
        } else if (responseCode == 7) {
            observer.handlePurchaseError(new ItemAlreadyOwnedException());
        } else if (responseCode == 4) {
            observer.handlePurchaseError(new InvalidItemException());
        } else {
            Gdx.app.error("Chicken2", "onPurchasesUpdated failed with responseCode " + responseCode);
            this.observer.handlePurchaseError(new GdxPayException("onPurchasesUpdated failed with responseCode "
                    + responseCode));
        }
    }

    @Override
    public boolean handleResult(int i, int i1, Object o) {
        return false;
    }

    public class BillingObserver implements PurchaseObserver {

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
