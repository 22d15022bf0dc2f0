/*
 * Ends the setup chain when only subscriptions are configured: after the subscription details
 * load, it records owned subscriptions and runs handleInstall once.
 */
package app.billing;

public class InstallRunnable implements Runnable {

    public final GooglePlayBilling billing;

    public InstallRunnable(GooglePlayBilling billing) {
        this.billing = billing;
    }

    @Override
    public void run() {
        GooglePlayBilling.queryPurchasedSubs2(billing);
        if (!billing.installed) {
            billing.installed = true;
            billing.observer.handleInstall();
        }
    }

}
