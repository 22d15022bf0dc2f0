/*
 * Dialog with the gray backdrop whose layout is copied from apk_crack_dialog.xml. initUI stores
 * its "ok" actor in widgets.child, and bindListeners gives that actor a click that plays the
 * panel-out sound and opens the gp_url config value. BaseDialog.create runs initUI before
 * bindListeners, which the listener relies on.
 */
package app.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.media.AudioManager;
import app.media.ConfigLoader;
import app.media.GroupCopier;
import app.ui.ActorHolder;

public class ApkCrackDialog extends BaseDialog {
    /**
     * Holds the "ok" actor; it stays null until initUI runs.
     */
    public ActorHolder widgets = new ActorHolder();

    public ApkCrackDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/apk_crack_dialog.xml");
    }

    @Override
    public void bindListeners() {
        widgets.child.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.panel.out");
                String gpURL = (String) ConfigLoader.getInstance().properties.get("gp_url");
                // A missing or empty gp_url makes the click only play the sound, and the dialog
                // stays open either way.
                if (gpURL != null && !"".equals(gpURL)) {
                    Gdx.net.openURI(gpURL);
                }
            }
        });
    }

    @Override
    public void initUI() {
        widgets.child = findActor("ok");
    }
}
