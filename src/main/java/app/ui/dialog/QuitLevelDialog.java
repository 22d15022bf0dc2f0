/*
 * Leave-level confirmation dialog built from its XML layout, with two buttons that each play the
 * click sound before hiding the dialog.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.ui.DualActorPanel;
import app.media.AudioManager;
import app.media.GroupCopier;

public class QuitLevelDialog extends BaseDialog {

    public DualActorPanel buttons = new DualActorPanel();

    /**
     * Callback handed to hide by the quit button; the resume button passes null instead. It may be
     * null.
     */
    public Runnable resumeAction;

    public QuitLevelDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/quit_level_dialog.xml");
    }

    @Override
    public void bindListeners() {
        // The resume button hides the dialog with no callback. The quit button hides it and passes
        // resumeAction.
        buttons.resumeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                hide(null);
                super.clicked(event, x, y);
            }
        });

        buttons.quitButton.addListener(new ClickListener() {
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
        // initUI fills buttons before bindListeners attaches to them; the two buttons are looked
        // up by the names quit and resume.
        buttons.quitButton = findActor("quit");
        buttons.resumeButton = findActor("resume");
    }
}
