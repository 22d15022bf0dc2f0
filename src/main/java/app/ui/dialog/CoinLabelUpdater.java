/*
 * Runnable that writes "X " followed by the dialog's rewardCoins into its coins label. It reads
 * the amount when run, not when constructed.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.text.MessageBuilder;

public class CoinLabelUpdater implements java.lang.Runnable {

    public final LuckyPackDialog dialog;

    public CoinLabelUpdater(LuckyPackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Label coinLabel = this.dialog.ui.coinsLabel;
        MessageBuilder.appendToLabel(MessageBuilder.newBuilder("X "), this.dialog.rewardCoins, coinLabel);
    }
}
