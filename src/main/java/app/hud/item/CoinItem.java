/*
 * Addable HUD counter that mirrors the coin balance in GameStorage and, on click, opens a coin
 * purchase dialog on the item's stage.
 */
package app.hud.item;

import com.badlogic.gdx.scenes.scene2d.Stage;

import app.media.AudioManager;

import app.media.GroupCopier;

import app.media.UiUtils;

import app.guide.GameStorage;

import app.ui.dialog.BaseDialog;

import app.ui.dialog.BuyCoinDialog;

public class CoinItem extends BaseItem {

    public CoinItem(boolean addable) {
        super(addable);
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromPath(this, "myCoinItem");
    }

    @Override
    public void addCount(int count) {
        GameStorage storage = GameStorage.getInstance();
        // A negative count subtracts, and no lower bound is applied here.
        storage.setCoins(storage.getCoins() + count);
        refresh();
    }

    @Override
    public void refresh() {
        this.count = GameStorage.getInstance().getCoins();
        countLabel.setText("" + count);
    }

    @Override
    public void openPanel() {
        AudioManager.playSound("sound.panel.in");
        BaseDialog panel = new BuyCoinDialog(true);
        panel.create();
        // The dialog gets closeAction as its close callback; if the item has no stage, the dialog
        // is created but never added.
        panel.setCloseCallback(closeAction);

        Stage stage = getStage();
        if (stage != null) {
            stage.addActor(panel);
            UiUtils.centerInStage(panel, stage);
        }
    }
}
