/*
 * Receives the outcome of consume requests started by GooglePlayBilling; it reads the response
 * code but does nothing further with it.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

public class ConsumeListener implements ConsumeResponseListener {

    public ConsumeListener(GooglePlayBilling billing) {

    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        int responseCode = billingResult.getResponseCode();
    }
}
