/*
 * Shows the success state of RedeemCodeDialog 0.5 s after it is run. It hides the item display and
 * syncs the reloaded user data. It then switches the panel to its message group, with submit
 * hidden, and shows a localized success message built around code.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.LorroLix;

import app.media.session.rpc.ActorLookup;
import app.guide.GameStorage;
import app.text.MessageBuilder;
import app.ui.ClaimPanel;

public class RedeemSuccessRunnable implements Runnable {
    public final RedeemCodeDialog dialog;
    public final int code;

    public RedeemSuccessRunnable(RedeemCodeDialog dialog, int code) {
        super();
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void run() {
        dialog.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                dialog.hideItems();
                // Reloads the stored user data and syncs it, so other views pick up the redeemed
                // reward.
                ActorLookup.syncUser(GameStorage.getInstance().loadUserData(), null, null);
                
                ClaimPanel ui = dialog.panel;
                ui.msgGroup.setVisible(true);
                // Submit stays hidden, so only the success message is left on the panel.
                ui.submitButton.setVisible(false);
                // The code is passed through MessageBuilder.concat with an empty prefix before
                // going into the message.
                ui.msgLabel.setText(LorroLix.localization.format2("strings/msg_redeem_success", MessageBuilder.concat("", code)));
            }
        })));
    }
}
