/*
 * Opens the shop dialogs and checks what they do to stored coins, lives, boosters and saving
 * coins. Before each test, billing is a mock that answers both purchase entry points at once with
 * the msg "Purchase Canceled". So any purchase going through either of them ends unpaid, while
 * coin purchases only move stored coins. Each test then checks the toast, the dialog's purchasing
 * or buying flag, and that nothing was credited.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.billing.GooglePlayBilling;
import app.guide.GameStorage;
import cn.lorrolix.entities.BoosterType;

/**
 * Buying: what costs coins is paid with the coins held; what costs money goes to billing, which
 * answers unpaid, and the dialog says that the purchase failed.
 */
public class ShopTest {
    @ClassRule
    public static final TestRule headless = DialogFixture.classRule();
    DialogFixture f = new DialogFixture();

    @Before
    public void billing() {
        // billing as the store stand-in answers it: the purchase comes back unpaid
        GooglePlayBilling billing = mock(GooglePlayBilling.class);
        // The same unpaid answer object serves both purchase paths.
        LorroLixCallback.CallbackData unpaid = new LorroLixCallback.CallbackData();
        unpaid.msg = "Purchase Canceled";
        // launchPurchaseFlow2 answers through the callback passed as its second argument.
        doAnswer(i -> {
            ((LorroLixCallback) i.getArgument(1)).callback(unpaid);
            return null;
        }).when(billing).launchPurchaseFlow2(anyString(), any());
        // startPurchase answers through the billing's callback field, read when the answer runs,
        // so a callback a dialog assigned before buying is the one called.
        doAnswer(i -> {
            billing.callback.callback(unpaid);
            return null;
        }).when(billing).startPurchase(anyString());
        LorroLix.billingService = billing;
    }

    @Test
    public void buyingCoinsFailsUnpaidAndSaysSo() {
        BuyCoinDialog dialog = f.open(new BuyCoinDialog(true));

        // The first coin line under the dialog's root group is the one tapped.
        BuyCoinDialog.BuyCoinLine line = DialogFixture.find(dialog.view.rootGroup, BuyCoinDialog.BuyCoinLine.class);
        DialogFixture.click(line.lineView.actor);
        // A short settle lets the failure toast appear.
        f.settle(0.1f);

        assertEquals("Purchase failed", f.toast());
        assertEquals(0, GameStorage.getInstance().getCoins());
        // After the failure the icon image is hidden.
        assertFalse(dialog.view.iconImage.isVisible());
    }

    @Test
    public void livesAreBoughtWithCoinsOrTheCoinShopOpens() {
        BuyHeartDialog dialog = f.open(new BuyHeartDialog(true));
        // With no coins, buy opens the coin shop as a child of the heart dialog.
        DialogFixture.click(dialog.ui.buyButton);
        assertNotNull(DialogFixture.find(dialog, BuyCoinDialog.class));

        // With 500 coins and 2 lives, one increment and a buy end at 4 lives and 100 coins: 2
        // lives for 400 coins, 200 each.
        GameStorage.getInstance().setCoins(500);
        GameStorage.getInstance().setLives(2);
        dialog = f.open(new BuyHeartDialog(true));
        DialogFixture.click(dialog.ui.incrButton);
        DialogFixture.click(dialog.ui.buyButton);

        assertEquals(4, GameStorage.getInstance().getLives());
        assertEquals(100, GameStorage.getInstance().getCoins());
        assertEquals("Purchase succeeded", f.toast());
    }

    @Test
    public void livesThatCameWhileTheDialogWasOpenAreNotPaidFor() {
        GameStorage.getInstance().setCoins(1000);
        GameStorage.getInstance().setLives(2);
        BuyHeartDialog dialog = f.open(new BuyHeartDialog(true));
        DialogFixture.click(dialog.ui.incrButton);
        DialogFixture.click(dialog.ui.incrButton);
        // Lives jump to 7 between choosing two increments and buying.
        GameStorage.getInstance().setLives(7);
        DialogFixture.click(dialog.ui.buyButton);

        // The buy ends at 8 lives and takes 200 coins, the price of one life, not of the count
        // chosen before the jump.
        assertEquals(8, GameStorage.getInstance().getLives());
        assertEquals(800, GameStorage.getInstance().getCoins());
    }

    @Test
    public void aBoosterIsBoughtWithCoins() {
        GameStorage.getInstance().setCoins(1000);
        BoosterBuyDialog dialog = f.open(new BoosterBuyDialog(BoosterType.bomb));

        DialogFixture.click(dialog.ui.buyButton);

        assertEquals(1, GameStorage.getInstance().getBoosterCount(BoosterType.bomb));
        // The cost is the price on the booster type itself.
        assertEquals(1000 - BoosterType.bomb.price, GameStorage.getInstance().getCoins());
    }

    @Test
    public void vipAndBeginnerPackFailUnpaid() {
        // The left actor is the vip offer that is tapped.
        BuyVipDialog2 vip = f.open(new BuyVipDialog2());
        DialogFixture.click(vip.views.leftActor);
        f.settle(0.1f);
        assertEquals("Operation failed", f.toast());
        // After the unpaid answer the purchasing flag is cleared.
        assertFalse(vip.purchasing);

        BuyBeginnerPackDialog pack = f.open(new BuyBeginnerPackDialog());
        DialogFixture.click(pack.ui.actor);
        f.settle(0.1f);
        assertFalse(pack.purchasing);
        // The current user's beginner pack stays 0 when unpaid.
        assertEquals(Integer.valueOf(0), GameStorage.getInstance().loadCurrentUser().getBeginnerPack());
    }

    @Test
    public void theSavingBagFailsUnpaidAndWarns() {
        // Saving coins are set so the bag has something to sell.
        GameStorage.getInstance().setSavingCoins(6000);
        BuyCoinsDialog bag = f.open(new BuyCoinsDialog());
        DialogFixture.click(bag.ui.actor);
        f.settle(0.1f);
        assertFalse(bag.buying);
        assertEquals("Purchase failed", f.toast());
        // Unpaid, the saving coins stay at 6000 and none are moved to coins.
        assertEquals(6000, GameStorage.getInstance().getSavingCoins());
        assertEquals(0, GameStorage.getInstance().getCoins());
    }
}
