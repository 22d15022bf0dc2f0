/*
 * Records a purchase amount with its currency, and handles results as a ResultHandler.
 */
package app.ads2;

import java.math.BigDecimal;

public interface PurchaseTracker extends ResultHandler{
    void logPurchage(BigDecimal subtract, java.util.Currency usd );
}
