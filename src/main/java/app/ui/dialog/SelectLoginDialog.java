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

/**
 * Login choice dialog. Each button removes the dialog and then runs its callback if one is set. A
 * null callback just closes the dialog.
 */
public class SelectLoginDialog extends BaseDialog {
    public ClaimActorPanel view;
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
        this.view.leftActor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                // The dialog leaves the stage before the callback runs.
                SelectLoginDialog.this.remove();
                if (SelectLoginDialog.this.onFacebookLogin != null) {
                    SelectLoginDialog.this.onFacebookLogin.run();
                }

                super.clicked(event, x, y);
            }
        });
        this.view.rightActor.addListener(new ClickListener() {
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
        this.view.titleLabel = findActor("rewardLabel");
        Image facebookImage = findActor("facebook");
        this.view.iconImage = findActor("google");
        ImageButton closeButton = findActor("close");
        this.view.leftActor = findActor("facebookLogin");
        this.view.rightActor = findActor("googleLogin");
        // The reward amount 600 is formatted into the localized title.
        this.view.titleLabel.setText(LorroLix.localization.format2("strings/label_first_login_reward", 600));
        // On iOS the right button gets the Game Center icon and text with font scale 0.75.
        // Clicking it still runs onGoogleLogin.
        if (LorroLix.platform == LorroLix.Platform.ios) {
            this.view.iconImage.setDrawable(UiUtils.createDrawable("core/gameCenter"));
            this.view.rightActor.label.setText("Game Center  ");
            this.view.rightActor.label.setFontScale(0.75F);
        }

    }
}
