/*
 * Closes a coin-buying dialog half a second after being run. It queues a delay-then-run sequence
 * on the dialog that hides the dialog's items, sends the stored user data to sync, and drops the
 * loading state through BuyCoinDialog.hideLoading.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import app.media.session.rpc.ActorLookup;
import app.guide.GameStorage;

public class CloseAfterDelayRunnable implements Runnable {
    public CloseAfterDelayRunnable(BuyCoinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        SequenceAction delayedClose = Actions.sequence(Actions.delay(0.5F), Actions.run(new Runnable() {
            @Override
            public void run() {
                CloseAfterDelayRunnable.this.dialog.hideItems();
                ActorLookup.syncUser(GameStorage.getInstance().loadUserData(), null, null);
                BuyCoinDialog.hideLoading(CloseAfterDelayRunnable.this.dialog);
            }
        }));
        // The sequence is one of the dialog's own actions, so it only advances while the dialog is
        // being acted on its stage.
        this.dialog.addAction(delayedClose);
    }

    public final BuyCoinDialog dialog;
}
