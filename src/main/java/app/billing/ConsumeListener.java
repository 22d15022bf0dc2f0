package app.billing;

import f.a.a.a.g_2;
import f.a.a.a.i;

public class ConsumeListener implements i {

    public ConsumeListener(GooglePlayBilling billing) {

    }

    @Override
    public void onConsumeResponse(g_2 billingResult, String purchaseToken) {
        int responseCode = billingResult.a;
    }
}
