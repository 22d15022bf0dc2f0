package app.ui.dialog;

import com.lorrolix.common.LorroLix;

import app.common.MessageBuilder;

public class PurchaseSuccessRunnable implements Runnable {
    public final BuyBeginnerPackDialog dialog;

    public PurchaseSuccessRunnable(BuyBeginnerPackDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Success handler: hides the buy button and discount badge, refreshes both reward items, and
     * leaves the purchasing state. It then marks the pack purchased and shows a message.
     */
    @Override
    public void run() {
        this.dialog.ui.buyButton.setVisible(false);
        this.dialog.firstRewardItem.refresh();
        this.dialog.secondRewardItem.refresh();
        this.dialog.ui.discountImage.setVisible(false);
        this.dialog.purchasing = false;
        this.dialog.purchased = true;
        MessageBuilder.createMessageDialog(LorroLix.localization.getString("strings/msg_buy_succeed")).show(this.dialog.getStage());
    }
}
