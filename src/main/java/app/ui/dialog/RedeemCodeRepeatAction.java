package app.ui.dialog;

import app.text.MessageBuilder;

import com.lorrolix.common.LorroLix;

public class RedeemCodeRepeatAction implements Runnable {
    public final RedeemCodeDialog dialog;

    public RedeemCodeRepeatAction(RedeemCodeDialog redeemCodeDialog) {
        dialog = redeemCodeDialog;
    }

    @Override
    public void run() {
        // Marks the code input as wrong and gives the submit button back before the localized
        // repeat message is shown on the stage.
        dialog.panel.msgGroup.setVisible(true);
        dialog.panel.submitButton.setVisible(true);
        MessageBuilder.toast(LorroLix.localization.get2("strings/msg_redeem_code_repeat")).show(dialog.getStage());
    }
}
