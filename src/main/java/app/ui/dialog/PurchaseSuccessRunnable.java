/*
 * After a beginner-pack purchase, hides the dialog's actor and root group and refreshes its second
 * and fourth items. It then sets purchasing to false and purchased to true, and shows the
 * localized purchase-succeeded toast.
 */
package app.ui.dialog;

import com.lorrolix.common.LorroLix;

import app.text.MessageBuilder;

public class PurchaseSuccessRunnable implements Runnable {
    public final BuyBeginnerPackDialog dialog;

    public PurchaseSuccessRunnable(BuyBeginnerPackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.ui.actor.setVisible(false);
        this.dialog.secondItem.refresh();
        this.dialog.fourthItem.refresh();
        this.dialog.ui.rootGroup.setVisible(false);
        this.dialog.purchasing = false;
        this.dialog.purchased = true;
        MessageBuilder.toast(LorroLix.localization.get2("strings/msg_buy_succeed")).show(this.dialog.getStage());
    }
}
