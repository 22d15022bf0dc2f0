/*
 * Consent dialog whose layout is copied from an XML description and then wired to two clickable
 * actors. Accepting saves a consent flag in the settings preferences and hides the dialog with its
 * close callback. The privacy policy group opens a URL taken from the loaded configuration. Both
 * listeners use the view fields, so initUI has to look up those actors before bindListeners
 * attaches the listeners.
 */
package app.ui.dialog;

import app.util.AnimationUtil;
import app.guide.GameStorage;
import app.media.AudioManager;
import app.media.ConfigLoader;
import app.media.GroupCopier;
import app.ui.HeaderPanel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ConsentDialog extends BaseDialog {
    public HeaderPanel view = new HeaderPanel();

    public ConsentDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/consent_dialog.xml");
    }

    @Override
    public void bindListeners() {
        view.acceptLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                GameStorage game_ = GameStorage.getInstance();
                // The flag is written before hide is called, so it is stored whatever the close
                // callback then does.
                AnimationUtil.putBoolean(game_.settingsPrefs, "acceptConsent", true, true);
                ConsentDialog.this.hide(ConsentDialog.this.closeCallback);
            }
        });

        view.privacyPolicyGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                // The property is cast straight to String; if the key is missing, null is passed
                // to openURI.
                Gdx.net.openURI((String) ConfigLoader.getInstance().properties.get("privacy_policy_url"));
            }
        });

    }

    @Override
    public void initUI() {
        // Actor names must match those in the consent layout, or these fields stay null and
        // bindListeners fails when it adds listeners.
        view.acceptLabel = findActor("accept");
        view.privacyPolicyGroup = findActor("privacyPolicy");
        Group termsOfUse = findActor("termsOfUse");
    }
}
