/*
 * Lets the player type and submit a redeem code. Tapping the text group opens the platform text
 * input, and RedeemInputListener writes the filtered result back into textLabel. Submit sends the
 * label's text to BmobClient's redeem service with a RedeemCodeCallback2, or posts
 * RedeemCodeErrorAction when the text is empty. The static show helper makes submit visible again
 * and posts an OperationFailedRunnable.
 */
package app.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import app.media.AudioManager;
import app.media.GroupCopier;
import app.bmob.BmobClient;
import app.ui.ClaimPanel;

public class RedeemCodeDialog extends BaseItemDialog {

    public ClaimPanel panel = new ClaimPanel();
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public final static int DEFAULT_VALUE = 0;

    public RedeemCodeDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/redeem_code_dialog.xml");
    }

    @Override
    public void bindListeners() {
        panel.textGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // The input box is pre-filled with the code shown now, so editing continues from
                // the current text.
                RedeemInputListener l = new RedeemInputListener(RedeemCodeDialog.this);
                String title = LorroLix.localization.get2("strings/title_redeem_code");
                String text = panel.textLabel.getText().toString();
                String hint = "";
                Gdx.input.getTextInput(l, title, text, hint);

                super.clicked(event, x, y);
            }
        });
        panel.submitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                AudioManager.playSound("sound.button.click");
                final String code = panel.textLabel.getText().toString();
                // The label text is checked for emptiness. An empty code never reaches the
                // service.
                if (code == null || code.length() == 0) {
                    Gdx.app.postRunnable(new RedeemCodeErrorAction(RedeemCodeDialog.this));
                } else {
                    // Hidden while the lookup is pending, which blocks repeat submits. show()
                    // and the error, expired, repeat and not-logged-in actions make it visible
                    // again.
                    panel.submitButton.setVisible(false);
                    // The callback receives both this dialog and the submitted code.
                    BmobClient.redeemService.findRedeemCode(code, new RedeemCodeCallback2(RedeemCodeDialog.this, code));
                }

                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void initUI() {
        // These lookups need the layout copied in by bindUI.
        panel.textLabel = findActor("textLabel");
        panel.msgLabel = findActor("msgLabel");
        panel.msgGroup = findActor("msgGroup");
        panel.textGroup = findActor("textGroup");
        Image closeImage = findActor("close");
        panel.submitButton = findActor("submit");

        setupItems(false, false, true, false, false, false);
        slideIn();
    }

    /**
     * Re-enables submitting, then posts an OperationFailedRunnable for the same dialog to the
     * render thread.
     */
    public static void show(RedeemCodeDialog dialog) {
        dialog.panel.submitButton.setVisible(true);
        Gdx.app.postRunnable(new OperationFailedRunnable(dialog));
    }
}
