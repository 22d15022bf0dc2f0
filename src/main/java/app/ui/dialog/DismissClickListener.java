/*
 * Click listener that hides a saving-coin success dialog with the stored callback. That dialog's
 * hide runs the callback after its fade and before removing itself.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class DismissClickListener extends ClickListener {
    public final SavingCoinSuccessDialog dialog;
    public final Runnable closeCallback;

    public DismissClickListener(SavingCoinSuccessDialog savingDialog, Runnable action) {
        dialog = savingDialog;
        closeCallback = action;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.hide(closeCallback);
    }
}
