package app.hud.item;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.scenes.scene2d.Stage;

import app.ui.dialog.BaseDialog;

import app.ui.dialog.BuyCoinsDialog;

import app.media.AudioManager;

import app.media.GroupCopier;

import app.media.UiUtils;

import app.guide.GameStorage;

import app.spine.widget.LifeProgressBar;

/**
 * HUD counter for stored saving coins, shown as a number and as a progress bar whose max is the
 * savingCoin target. The add button appears only once the target is reached, and a click opens a
 * coin purchase dialog on the item's stage.
 */
public class SavingCoinItem extends BaseItem {
    public LifeProgressBar progressBar;

    public SavingCoinItem(boolean addable) {
        super(addable);
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromPath(this, "mySavingCoinItem");
    }

    @Override
    public void addCount(int count) {
        GameStorage storage = GameStorage.getInstance();
        count = storage.getSavingCoins() + count;
        BuyCoinType buyCoinType = BuyCoinType.savingCoin;
        // Capped at the target; e.g. with a target of 1000, 950 stored plus 100 stores 1000.
        count = count >= buyCoinType.count ? buyCoinType.count : count;
        storage.setSavingCoins(count);
        refresh();
    }

    @Override
    public void refresh() {
        this.count = GameStorage.getInstance().getSavingCoins();
        countLabel.setText("" + count);
        this.progressBar.setProgress((float) count);
        // Visibility follows the target and replaces the addable-based setting from initUI;
        // ItemClickListener still checks addable before handling clicks.
        this.addButton.setVisible(count >= BuyCoinType.savingCoin.count);
    }

    @Override
    public void initUI() {
        super.initUI();
        progressBar = this.findActor("progressBar");
        // The max is set here because the BaseItem constructor calls initUI before its first
        // refresh.
        progressBar.max = BuyCoinType.savingCoin.count;
        progressBar.setProgress(0.0F);
    }

    @Override
    public void openPanel() {
        AudioManager.playSound("sound.panel.in");
        BaseDialog panel = new BuyCoinsDialog();
        panel.create();
        panel.setCloseCallback(closeAction);

        Stage stage = getStage();
        if (stage != null) {
            stage.addActor(panel);
            UiUtils.centerInStage(panel, stage);
        }
    }

    /**
     * Variant that is not addable, so ItemClickListener ignores its clicks.
     */
    public SavingCoinItem() {
        super(false);
    }
}
