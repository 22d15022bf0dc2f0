package com.lorrolix.chickensplash2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorrolix.common.LorroLix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.billing.GooglePlayBilling;
import cn.lorrolix.entities.BuyCoinType;

/**
 * The start connects billing and fetches the products; a purchase is launched with the store and
 * comes back unpaid, and the caller hears of it.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Test
    public void aPurchaseIsLaunchedAndAnsweredUnpaid() {
        AndroidHost host = AndroidHost.launch();
        host.pump();
        GooglePlayBilling billing = (GooglePlayBilling) LorroLix.billingService;
        assertTrue(billing.connected);
        assertTrue(billing.installed);
        assertEquals(12, billing.skuDetailsMap.size());
        assertTrue(billing.subscriptions.isEmpty());
        // the store gives no local price, so the dialogs keep their own
        assertNull(billing.getPrice(BuyCoinType.coins1.produceId));

        final AndroidHost.Answers answers = new AndroidHost.Answers();
        billing.launchPurchaseFlow2(BuyCoinType.coins3.produceId, answers);
        host.pump();

        assertEquals(1, answers.size());
        assertFalse(answers.get(0).result);
        assertEquals("Purchase Canceled", answers.get(0).msg);
        assertNull(billing.callback);
    }
}
