/*
 * Receives the Play Billing connection state. It stores whether setup succeeded in
 * billing.connected and then runs the supplied follow-up, which OfferFetchRunnable uses to check
 * that flag.
 */
package app.billing;

import com.badlogic.gdx.Gdx;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public class SetupListener implements BillingClientStateListener {

    public final GooglePlayBilling billing;
    public final Runnable onSetupFinished;

    public SetupListener(GooglePlayBilling billing, Runnable onSetupFinished) {
        this.billing = billing;
        this.onSetupFinished = onSetupFinished;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        Gdx.app.debug("Chicken2", "Setup finished. Response code: " + responseCode);
        // Only response code 0 counts as connected; any other code leaves it false before the
        // follow-up runs.
        this.billing.connected = responseCode == 0;
        // The follow-up runs after every setup result, including a failed one, so it must check
        // connected itself.
        if (onSetupFinished != null) {
            onSetupFinished.run();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        this.billing.connected = false;
    }
}
