/*
 * Saving-coin success dialog built from an XML layout, with the buy group hidden and a new
 * SavingBag centered in its group. It replaces showing and hiding with a 0.2 second fade. Hide
 * fades out, runs the given callback, then removes the dialog from its parent.
 */
package app.ui.dialog;

import app.hud.item.SavingBag;
import app.media.GroupCopier;
import app.ui.GroupPanel;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.LorroLix;

public class SavingCoinSuccessDialog extends BaseDialog {
    public GroupPanel ui = new GroupPanel();
    /**
     * Created in initUI and updated by SavingCoinPickListener as coins land, so initUI must run
     * before any coin is collected.
     */
    public SavingBag savingCoinView;

    public SavingCoinSuccessDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/success_show_saving_coin_dialog.xml");
    }

    @Override
    public void initUI() {
        ui.buyGroup = findActor("buyGroup");
        ui.savingCoinGroup = findActor("savingCoinGroup");
        ui.buyLaterButton = findActor("buyLater");
        ui.buyNowButton = findActor("buyNow");
        ui.infoLabel = findActor("infoLabel");

        ui.buyGroup.setVisible(false);

        ui.infoLabel.setText(LorroLix.localization.format2("strings/label_saving_coins_info", BuyCoinType.savingCoin.count));


        savingCoinView = new SavingBag();
        ui.savingCoinGroup.addActor(savingCoinView);
        // Centers only horizontally inside the group, using both widths; the vertical position is
        // left as it is.
        savingCoinView.setX(ui.savingCoinGroup.getWidth() / 2 - savingCoinView.getWidth() / 2);
    }

    @Override
    public void hide(final Runnable callback) {
        // The callback runs after the fade and before removeActor, so the dialog is still attached
        // to its stage while the callback runs.
        addAction(Actions.sequence(
                Actions.alpha(0, 0.2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.run();
                        }
                    }
                }),
                Actions.removeActor()
        ));
    }

    @Override
    public void showAnimation() {
        // Setting CLEAR first keeps any frame from drawing the dialog at full alpha before the
        // fade-in starts.
        setColor(Color.CLEAR);
        addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.alpha(1, 0.2f)
        ));
    }
}
