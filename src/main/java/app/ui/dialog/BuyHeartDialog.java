/*
 * Dialog for buying extra lives with coins, at 200 coins per life. The decrease and increase
 * buttons keep the quantity between 1 and the room left under the 8-life cap, and refresh the
 * count label and the price label together. Buying checks coins, clamps the quantity, charges,
 * stores the new lives, syncs user data and hides after a short delay. Without enough coins, this
 * dialog slides out and a coin shop opens inside it, with DialogRefreshRunnable as the shop's
 * close callback.
 */
package app.ui.dialog;

import app.guide.GameStorage;
import app.media.AudioManager;
import app.media.GroupCopier;
import app.media.session.rpc.ActorLookup;
import app.text.MessageBuilder;
import app.ui.ConfirmPanel;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

public class BuyHeartDialog extends BaseItemDialog {
    /**
     * Widgets looked up by name in initUI; the listeners dereference them, so they must be set
     * before bindListeners attaches anything.
     */
    public ConfirmPanel ui = new ConfirmPanel();

    /**
     * Passed to hide after a successful purchase.
     */
    public Runnable boughtCallback;

    /**
     * Number of lives to buy; the buttons keep it at least 1 and at most 8 minus current lives,
     * e.g. 5 lives allows up to 3.
     */
    public int quantity = 1;

    public BuyHeartDialog(boolean replaceOld){
        super(replaceOld);
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/buy_heart_dialog.xml");
    }

    @Override
    public void bindListeners() {
        // decrButton lowers the quantity.
        ui.decrButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                // Stops at 1, so the decrease button never gives a zero or negative quantity.
                if(quantity > 1){
                    quantity--;
                    MessageBuilder.appendToLabel(MessageBuilder.newBuilder(""), quantity, ui.numLabel);
                    // Price label is quantity × 200, e.g. quantity 3 shows "600".
                    ui.buyButton.label.setText(MessageBuilder.newBuilder("").append(quantity * 200).toString());
                }
                super.clicked(event, x, y);
            }
        });
        ui.incrButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                // At most 8 lives can be held.
                if(GameStorage.getInstance().getLives() + quantity < 8){
                    // With 5 lives the quantity grows 1→2→3; at 3 the sum reaches 8, so further
                    // taps show the full-lives toast.
                    quantity++;
                    MessageBuilder.appendToLabel(MessageBuilder.newBuilder(""), quantity, ui.numLabel);
                    ui.buyButton.label.setText(MessageBuilder.newBuilder("").append(quantity * 200).toString());
                }else{
                    MessageBuilder.toast(LorroLix.localization.format2("strings/msg_full_lives", 8)).show(getStage());
                }
                super.clicked(event, x, y);
            }
        });
        ui.buyButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Coins are compared with the price of the quantity as shown, before the clamp
                // below.
                if(GameStorage.getInstance().getCoins() >= quantity * 200){
                    AudioManager.playSound("sound.buy.success");
                    // Removing the listeners blocks a second purchase during the 0.2 s before the
                    // dialog hides.
                    ui.buyButton.clearListeners();
                    // Clamps to the room left under the cap, e.g. quantity 3 with 6 lives becomes
                    // 2, and 8 lives gives 0, so nothing is charged.
                    quantity = Math.max(0, Math.min(quantity, 8 - GameStorage.getInstance().getLives()));
                    // Charged after the clamp, so only the lives actually added are paid for.
                    GameStorage.getInstance().spendCoins(quantity * 200);
                    // The ternary keeps lives at most 8 even if the sum would exceed it.
                    GameStorage.getInstance().setLives(GameStorage.getInstance().getLives() + quantity > 8
                            ? 8 : GameStorage.getInstance().getLives() + quantity);
                    BuyHeartDialog.this.hideItems();
                    // Sends the freshly loaded user data, which now holds the new coin and life
                    // counts.
                    ActorLookup.syncUser(GameStorage.getInstance().loadUserData(), null, null);
                    MessageBuilder.toast(LorroLix.localization.get2("strings/msg_buy_succeed")).show(getStage());
                    // Hides 0.2 s after the purchase, then runs boughtCallback.
                    BuyHeartDialog.this.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            hide(boughtCallback);
                        }
                    })));
                }else{
                    // Not enough coins: offer the coin shop instead.
                    slideOut();
                    // The coin dialog becomes a child of this dialog and is centered within this
                    // dialog's bounds.
                    BuyCoinDialog shopItemDialog = new BuyCoinDialog(false);
                    shopItemDialog.create();
                    shopItemDialog.closeCallback = new DialogRefreshRunnable(BuyHeartDialog.this);
                    shopItemDialog.setPosition(
                            getWidth() / 2 - shopItemDialog.getWidth() / 2,
                            getHeight() / 2 - shopItemDialog.getHeight() / 2);
                    addActor(shopItemDialog);
                }
            }
        });
    }

    @Override
    public void initUI() {
        ui.numLabel = findActor("numLabel");
        Image coinImage = findActor("coin");
        ImageButton closeButton = findActor("close");
        ui.decrButton = findActor("decr");
        ui.incrButton = findActor("incr");
        ui.buyButton = findActor("buy");
        // Starting labels match the starting quantity of 1, at 200 coins.
        ui.numLabel.setText(quantity + "");
        ui.buyButton.label.setText("200");

        padding = 30;
        setupItems(
                false, true, true,
                false, false, false);
        slideIn();
    }
}
