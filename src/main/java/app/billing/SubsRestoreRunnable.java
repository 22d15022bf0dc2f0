/*
 * Runs after the one-time product details load and then loads the subscription details. Once those
 * arrive, it records owned subscriptions and runs handleInstall once, matching InstallRunnable.
 */
package app.billing;

import java.util.List;

public class SubsRestoreRunnable implements Runnable {

    public final GooglePlayBilling billing;
    public final List subscriptionSkus;

    public SubsRestoreRunnable(GooglePlayBilling billing, List subscriptionSkus) {
        this.billing = billing;
        this.subscriptionSkus = subscriptionSkus;
    }

    @Override
    public void run() {
        // With no subscriptions configured, nothing runs here, so installed stays false and
        // handleInstall is not called on this path.
        if (subscriptionSkus != null && subscriptionSkus.size() > 0) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    GooglePlayBilling.queryPurchasedSubs2(billing);
                    if (!billing.installed) {
                        billing.installed = true;
                        billing.observer.handleInstall();
                    }
                }
            };
            billing.fetchOfferDetails2(subscriptionSkus, "subs", r);
        }
    }
}
