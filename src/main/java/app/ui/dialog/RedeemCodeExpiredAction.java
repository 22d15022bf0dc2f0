package app.ui.dialog;

import app.ui.message.MessageBuilder;

import com.lorrolix.common.LorroLix;

public class RedeemCodeExpiredAction implements Runnable {
    public final RedeemCodeDialog dialog;

    public RedeemCodeExpiredAction(RedeemCodeDialog redeemCodeDialog) {
        dialog = redeemCodeDialog;
    }

    @Override
    public void run() {
        // Marks the code input as wrong before the localized expired message is shown on the
        // stage.
        dialog.panel.errorActor.setVisible(true);
        MessageBuilder.create(LorroLix.localization.d("strings/msg_redeem_code_expired")).show(dialog.getStage());
    }
}
