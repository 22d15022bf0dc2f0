package app.billing;

import f.a.a.a.b;
import f.a.a.a.g_2;

public class AcknowledgeListener implements b {

    public AcknowledgeListener(GooglePlayBilling billing) {

    }

    @Override
    public void onAcknowledgePurchaseResponse(g_2 billingResult) {
    }

}
