/*
 * Shows a localized "operation failed" toast on the stage of the given redeem dialog each time it
 * runs.
 */
package app.ui.dialog;

import com.lorrolix.common.LorroLix;

import app.text.MessageBuilder;

public class OperationFailedRunnable implements Runnable {
    public final RedeemCodeDialog dialog;

    public OperationFailedRunnable(RedeemCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        MessageBuilder.toast(LorroLix.localization.get2("strings/msg_oper_failed")).show(dialog.getStage());
    }
}
