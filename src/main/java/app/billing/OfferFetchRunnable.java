/*
 * Runs when the Play Billing setup finishes and starts loading offer details. It splits the
 * configured offers into one-time products (consumable or entitlement) and subscriptions. It
 * queries the products first with "inapp", chaining to SubsRestoreRunnable for the subscriptions,
 * or queries the subscriptions directly with "subs" when there are no products.
 */
package app.billing;

import com.badlogic.gdx.pay.GdxPayException;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;

import java.util.ArrayList;
import java.util.List;

public class OfferFetchRunnable implements Runnable {
    public final GooglePlayBilling billing;

    public OfferFetchRunnable(GooglePlayBilling billing) {
        this.billing = billing;
    }

    @Override
    public void run() {
        // A failed or lost connection reports an install error instead of fetching anything.
        if (!billing.connected) {
            billing.observer.handleInstallError(new GdxPayException("Connection to Play Billing not possible"));
            return;
        }

        PurchaseManagerConfig config = billing.config;
        List<String> productSkus = new ArrayList<>();
        for (int i = 0; i < config.getOfferCount(); i++) {
            Offer offer = config.getOffer(i);
            if (offer.getType() == OfferType.CONSUMABLE || offer.getType() == OfferType.ENTITLEMENT) {
                productSkus.add(offer.getIdentifier());
            }
        }
        List<String> subscriptionSkus = new ArrayList<>();
        for (int i = 0; i < config.getOfferCount(); i++) {
            Offer offer = config.getOffer(i);
            if (offer.getType() == OfferType.SUBSCRIPTION) {
                subscriptionSkus.add(offer.getIdentifier());
            }
        }
        // With no offers of either kind, nothing is queried and handleInstall is never reached
        // from here.
        if (productSkus.size() > 0) {
            Runnable r = new SubsRestoreRunnable(billing, subscriptionSkus);
            billing.fetchOfferDetails2(productSkus, "inapp", r);
        } else if (subscriptionSkus.size() > 0) {
            billing.fetchOfferDetails2(subscriptionSkus, "subs", new InstallRunnable(billing));
        }
    }
}
