/*
 * Reports the result of a remote user update for the profile dialog. On success it posts to the
 * render thread a task that shows a localized success toast on the dialog's stage. A failed result
 * shows nothing.
 */
package app.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;

import app.bmob.BmobCallback;
import app.text.MessageBuilder;

public class OperationSucceededCallback implements BmobCallback {
    public OperationSucceededCallback(ProfileDialog rankDialog) {
        this.rankDialog = rankDialog;
    }

    @Override
    public void callback(BmobResult result) {
        if (result.success) {
            // The toast is built inside a posted task, so stage changes happen on the render
            // thread rather than in the callback.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    MessageBuilder.toast(LorroLix.localization.get2("strings/msg_oper_succeed")).show(OperationSucceededCallback.this.rankDialog.getStage());
                }
            });
        }
    }

    public final ProfileDialog rankDialog;
}
