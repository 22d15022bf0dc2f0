/*
 * Shows a confirmation dialog for one build item, with its price on the confirm button. The layout
 * comes from the "buildConfirmDialog" state in bindUI, and initUI looks up the actors by name. A
 * confirm press is accepted once: it plays the click sound, runs onConfirm, and closes the dialog
 * two seconds later. Closing plays the "DialogHide" animation, which removes the dialog when it
 * finishes.
 */
package app.build.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashMap;
import java.util.Map;

import app.ui.IconActorHolder;
import app.ui.dialog.BaseDialog;
import app.media.AudioManager;
import app.media.GroupCopier;
import app.util.AnimationUtil;

public class BuildConfirmDialog extends BaseDialog {
    public IconActorHolder views = new IconActorHolder();
    public BuildItem step;
    public Runnable onConfirm;
    public BuildConfirmDialog(BuildItem step){
        super(false);
        this.step = step;
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromPath(this,"buildConfirmDialog");
    }

    @Override
    public void bindListeners() {
        views.confirmButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // clickable is cleared on the first press, so repeated presses cannot run
                // onConfirm twice.
                if(!clickable)return;
                clickable = false;
                AudioManager.playSound("sound.button.click");
                if(onConfirm!=null)onConfirm.run();
                // close the dialog a moment after confirming
                addAction(Actions.delay(2,Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        hide(null);
                    }
                })));
            }
        });
    }

    @Override
    public void initUI() {
        views.starImage = findActor("star");
        ImageButton closeButton = findActor("close");
        views.confirmButton = findActor("confirm");
        // The price is an int, so the label shows digits only.
        views.confirmButton.label.setText(step.price + "");
    }

    @Override
    public void hide(Runnable onHidden){
        // The gray background is hidden at once instead of fading with the dialog.
        if(grayBg!=null){
            grayBg.setVisible(false);
        }
        Map<String,Object>params = new HashMap<String, Object>();
        // AnimationUtil looks up this runnable under the "r.runnable" key; it removes the dialog
        // from its parent once "DialogHide" has run.
        params.put("r.runnable", new Runnable() {
            @Override
            public void run() {
                remove();
            }
        });
        AnimationUtil.runAction(this, "DialogHide", params);
        // onHidden is called right after the hide action starts, not from the removal runnable.
        if(onHidden!=null)onHidden.run();
    }
}
