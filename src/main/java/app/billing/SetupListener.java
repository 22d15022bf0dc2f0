package app.billing;

import com.badlogic.gdx.Gdx;

import f.a.a.a.e_2;
import f.a.a.a.g_2;

public class SetupListener implements e_2 {

    public final GooglePlayBilling billing;
    public final Runnable onSetupFinished;

    public SetupListener(GooglePlayBilling billing, Runnable onSetupFinished) {
        this.billing = billing;
        this.onSetupFinished = onSetupFinished;
    }

    @Override
    public void onBillingSetupFinished(g_2 billingResult) {
        int responseCode = billingResult.a;
        Gdx.app.debug("Chicken2", "Setup finished. Response code: " + responseCode);
        this.billing.connected = responseCode == 0;
        if (onSetupFinished != null) {
            onSetupFinished.run();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        this.billing.connected = false;
    }
}
