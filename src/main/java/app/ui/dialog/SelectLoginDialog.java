/*
 * Login-choice dialog with Facebook and Google buttons and a localized first-login reward line.
 * Each button plays a click, removes the dialog at once, then runs onFacebookLogin or
 * onGoogleLogin if it is set. A null callback therefore just closes the dialog.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import app.media.AudioManager;
import app.media.GroupCopier;
import app.media.UiUtils;
import app.ui.ClaimActorPanel;

public class SelectLoginDialog extends BaseDialog {
    public ClaimActorPanel view;
    /**
     * Set by the caller; if left null, the Google button only closes the dialog.
     */
    public Runnable onGoogleLogin;
    public Runnable onFacebookLogin;

    public SelectLoginDialog() {
        super(true);
        this.view = new ClaimActorPanel();
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/select_login_dialog.xml");
    }

    @Override
    public void bindListeners() {
        this.view.facebookLoginButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                // The dialog is removed before the callback runs, so the callback sees it already
                // off the stage.
                SelectLoginDialog.this.remove();
                if (SelectLoginDialog.this.onFacebookLogin != null) {
                    SelectLoginDialog.this.onFacebookLogin.run();
                }

                super.clicked(event, x, y);
            }
        });
        this.view.googleLoginButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                SelectLoginDialog.this.remove();
                if (SelectLoginDialog.this.onGoogleLogin != null) {
                    SelectLoginDialog.this.onGoogleLogin.run();
                }

                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void initUI() {
        this.view.rewardLabel = findActor("rewardLabel");
        Image facebookImage = findActor("facebook");
        this.view.googleImage = findActor("google");
        ImageButton closeButton = findActor("close");
        this.view.facebookLoginButton = findActor("facebookLogin");
        this.view.googleLoginButton = findActor("googleLogin");
        // The reward amount is the fixed value 600, formatted into the label_first_login_reward
        // string.
        this.view.rewardLabel.setText(LorroLix.localization.format2("strings/label_first_login_reward", 600));
        // On iOS the Google login button gets the Game Center icon and text with font scale 0.75.
        // Clicking it still runs onGoogleLogin.
        if (LorroLix.platform == LorroLix.Platform.ios) {
            this.view.googleImage.setDrawable(UiUtils.createDrawable("core/gameCenter"));
            this.view.googleLoginButton.label.setText("Game Center  ");
            this.view.googleLoginButton.label.setFontScale(0.75F);
        }

    }
}
