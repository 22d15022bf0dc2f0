/*
 * Handles a purchase result by posting the work through Gdx.app.postRunnable, so the dialog and
 * board state change on the libGDX render thread. Both outcomes clear loading. Success increments
 * usedCount on the board's moveState and hides the dialog with add3Callback; failure shows the
 * localized message as a toast.
 */
package app.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.text.MessageBuilder;

public class PurchaseCallback implements LorroLixCallback {
    public final SupplyDialog dialog;

    public PurchaseCallback(SupplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void callback(final LorroLixCallback.CallbackData callbackData) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                dialog.loading = false;
                if (callbackData.result) {
                    dialog.gameContext.board.moveState.usedCount++;
                    dialog.hide(dialog.add3Callback);
                } else {
                    MessageBuilder.toast(LorroLix.localization.get2(callbackData.msg)).show(dialog.getStage());
                }
            }
        });
    }
}
