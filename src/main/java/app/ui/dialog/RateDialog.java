/*
 * Rating prompt whose OK button plays a click and, 0.2 s later, runs OpenStoreRunnable, which
 * hides this dialog and opens the store page.
 */
package app.ui.dialog;

import app.media.AudioManager;
import app.media.GroupCopier;
import app.ui.ActorPanel;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class RateDialog extends BaseDialog{

    public ActorPanel ui = new ActorPanel();

    public RateDialog(){
        super(true);
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/rate_dialog.xml");
    }

    @Override
    public void bindListeners() {
        // okButton is found in initUI, so that must have run before this listener is attached.
        ui.okButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                // The delayed action is owned by this dialog and runs as the dialog acts on its
                // stage.
                addAction(Actions.delay(0.2f, Actions.run(new OpenStoreRunnable(RateDialog.this))));
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void initUI() {
        ImageButton closeButton = findActor("close");
        ui.okButton = findActor("ok");
    }
}
