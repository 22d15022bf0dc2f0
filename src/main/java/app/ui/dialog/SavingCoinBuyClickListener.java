/*
 * On click, opens a buy-coins dialog over the saving-coin success dialog. When the buy dialog
 * closes, the success dialog hides with the stored callback. If the success dialog has no stage,
 * the buy dialog is created but never shown.
 */
package app.ui.dialog;

import app.media.UiUtils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class SavingCoinBuyClickListener extends ClickListener {
    public final SavingCoinSuccessDialog dialog;
    public final Runnable closeCallback;

    public SavingCoinBuyClickListener(SavingCoinSuccessDialog savingDialog, Runnable action) {
        dialog = savingDialog;
        closeCallback = action;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        BaseDialog buyCoinDialog = new BuyCoinsDialog();
        buyCoinDialog.create();
        // The callback is set before the dialog is added, so closing the buy dialog in any way
        // leads back to hiding the success dialog.
        buyCoinDialog.setCloseCallback(new Runnable() {
            @Override
            public void run() {
                dialog.hide(closeCallback);
            }
        });
        Stage stage_ = dialog.getStage();
        if (stage_ != null) {
            stage_.addActor(buyCoinDialog);
            UiUtils.centerInStage(buyCoinDialog, stage_);
        }
    }
}
