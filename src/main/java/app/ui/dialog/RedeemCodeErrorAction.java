package app.ui.dialog;

import app.ui.message.MessageBuilder;

import com.lorrolix.common.LorroLix;

public class RedeemCodeErrorAction implements Runnable {
    public final RedeemCodeDialog dialog;

    public RedeemCodeErrorAction(RedeemCodeDialog redeemCodeDialog) {
        dialog = redeemCodeDialog;
    }

    @Override
    public void run() {
        // Marks the code input as wrong before the localized error message is shown on the
        // dialog's stage.
        dialog.panel.errorActor.setVisible(true);
        MessageBuilder.create(LorroLix.localization.d("strings/msg_redeem_code_error")).show(dialog.getStage());
    }
}
