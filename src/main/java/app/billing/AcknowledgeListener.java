/*
 * Receives the outcome of purchase acknowledgements started by GooglePlayBilling; it keeps no
 * state and its response handler does nothing.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public class AcknowledgeListener implements AcknowledgePurchaseResponseListener {

    public AcknowledgeListener(GooglePlayBilling billing) {

    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }

}
