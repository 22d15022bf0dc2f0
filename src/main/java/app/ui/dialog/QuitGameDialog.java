/*
 * Quit-game confirmation dialog. The quit button runs quitAction if one is set, with no click
 * sound and without hiding the dialog. The resume button plays the click sound and hides the
 * dialog, handing resumeAction to hide.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.ui.DualActorHolder;
import app.media.AudioManager;
import app.media.GroupCopier;

public class QuitGameDialog extends BaseDialog {

    public DualActorHolder buttons = new DualActorHolder();

    /**
     * Both actions may be left null: quitAction is checked before it runs, and resumeAction is
     * passed to hide as it is.
     */
    public Runnable resumeAction;
    public Runnable quitAction;

    public QuitGameDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/quit_game_dialog.xml");
    }

    @Override
    public void bindListeners() {
        // bindListeners uses the buttons that initUI finds, so initUI must already have run.
        buttons.quitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(quitAction != null) {
                    quitAction.run();
                }
                super.clicked(event, x, y);
            }
        });

        buttons.resumeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                hide(resumeAction);
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void initUI() {
        buttons.quitButton = findActor("quit");
        buttons.resumeButton = findActor("resume");
    }
}
