/*
 * Shows a modal dialog that announces a booster. bindUI copies the layout from an XML key. initUI
 * looks up the named actors and fills the title, image and description from the booster.
 * bindListeners wires the confirm button to play a sound and hide the dialog, passing
 * closeCallback. view.actionButton is only assigned in initUI, so bindListeners relies on initUI
 * having run first.
 */
package app.ui.dialog;

import cn.lorrolix.entities.BoosterType;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.lorrolix.common.LorroLix;

import app.media.AudioManager;
import app.media.GroupCopier;
import app.media.UiUtils;
import app.ui.ResultPanel;

public class BoosterUnlockDialog extends BaseDialog {
    public ResultPanel view;
    public BoosterType booster;

    public BoosterUnlockDialog(BoosterType booster) {
        super(true);
        this.view = new ResultPanel();
        this.booster = booster;
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/booster_unlock_dialog.xml");
    }

    @Override
    public void bindListeners() {
        this.addClickHandler(this.view.actionButton, new Runnable() {
            @Override
            public void run() {
                AudioManager.playSound("sound.panel.out");
                BoosterUnlockDialog.this.hide(closeCallback);
            }
        });
    }

    @Override
    public void initUI() {
        this.view.descLabel = findActor("descLabel");
        this.view.titleLabel = findActor("titleLabel");
        this.view.image = findActor("img");
        ImageButton closeButton = findActor("close");
        this.view.actionButton = findActor("confirm");
        // The title is the localization entry keyed by the booster's name.
        this.view.titleLabel.setText(LorroLix.localization.get2(this.booster.name));
        this.view.image.setDrawable(UiUtils.createDrawable(this.booster.image));
        BoosterType type = this.booster;
        // horizontal, vertical and bomb each get their own description key; every other booster
        // type falls through to the removeOne description key.
        String descKey = type == BoosterType.horizontal ? "vgame/booster_horizontal_desc"
                : type == BoosterType.vertical ? "vgame/booster_vertical_desc"
                : type == BoosterType.bomb ? "vgame/booster_bomb_desc" : "vgame/booster_removeOne_desc";
        this.view.descLabel.setText(LorroLix.localization.get2(descKey));
    }
}
