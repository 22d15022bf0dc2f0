/*
 * Lets the player buy a chosen number of one booster type for coins. The constructor copies the
 * booster's price. bindUI loads the layout from an XML key. initUI looks up the named actors and
 * fills in the title, description, image, quantity and total. bindListeners wires the minus, plus
 * and buy buttons, which all share count and price and rewrite the buy label as count times price
 * whenever count changes. When coins run short, the dialog slides out and a coin-buying dialog is
 * shown inside it, which slides this one back in when closed.
 */
package app.ui.dialog;

import cn.lorrolix.entities.BoosterType;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import app.guide.GameStorage;
import app.media.AudioManager;
import app.media.GroupCopier;
import app.media.UiUtils;
import app.media.session.rpc.ActorLookup;
import app.ui.ToolbarPanel;
import app.text.MessageBuilder;

public class BoosterBuyDialog extends BaseItemDialog {
    /**
     * The default of 200 is replaced by the booster's own price in the constructor.
     */
    public int price = 200;
    /**
     * Handed to hide once a purchase has gone through.
     */
    public Runnable onSuccess;
    public ToolbarPanel ui = new ToolbarPanel();
    public BoosterType booster;
    /**
     * Starts at 1. The minus button keeps it at 1 or more, and the plus button has no upper limit.
     */
    public int count = 1;

    public BoosterBuyDialog(BoosterType booster) {
        super(true);
        this.booster = booster;
        this.price = booster.price;
        this.count = 1;
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/buy_booster_dialog.xml");
    }

    @Override
    public void bindListeners() {
        this.ui.decrButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                BoosterBuyDialog dialog = BoosterBuyDialog.this;
                // At count 1 a tap only plays the sound and leaves both labels unchanged.
                if (dialog.count > 1) {
                    dialog.count = dialog.count - 1;
                    MessageBuilder.appendToLabel(MessageBuilder.newBuilder(""), dialog.count, dialog.ui.numLabel);
                    // The total is recomputed from scratch. For example, at price 200, going from
                    // 3 to 2 shows 400.
                    dialog.ui.buyButton.label.setText(MessageBuilder.newBuilder("").append(dialog.count * dialog.price).toString());
                }

                super.clicked(event, x, y);
            }
        });
        this.ui.incrButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                BoosterBuyDialog dialog = BoosterBuyDialog.this;
                dialog.count++;
                MessageBuilder.appendToLabel(MessageBuilder.newBuilder(""), dialog.count, dialog.ui.numLabel);
                dialog.ui.buyButton.label.setText(MessageBuilder.newBuilder("").append(dialog.count * dialog.price).toString());
                super.clicked(event, x, y);
            }
        });
        this.ui.buyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                BoosterBuyDialog dialog = BoosterBuyDialog.this;
                // The whole total is checked against the balance before anything is spent. For
                // example, 3 boosters at 200 need at least 600 coins.
                if (GameStorage.getInstance().getCoins() >= dialog.count * dialog.price) {
                    AudioManager.playSound("sound.buy.success");
                    // Coins are spent first, then boosters are granted, and afterwards the stored
                    // user data is sent to sync.
                    GameStorage.getInstance().spendCoins(dialog.count * dialog.price);
                    GameStorage.getInstance().addBooster(dialog.booster, dialog.count);
                    dialog.hideItems();
                    MessageBuilder.toast(LorroLix.localization.get2("strings/msg_buy_succeed")).show(dialog.getStage());
                    ActorLookup.syncUser(GameStorage.getInstance().loadUserData(), null, null);
                    // Removing the buy listeners stops a second tap during the 0.2 second delay
                    // from buying again.
                    dialog.ui.buyButton.clearListeners();
                    dialog.addAction(Actions.delay(0.2F, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            BoosterBuyDialog.this.hide(BoosterBuyDialog.this.onSuccess);
                        }
                    })));
                } else {
                    AudioManager.playSound("sound.button.click");
                    // With too few coins, this dialog slides out and a coin dialog is added as its
                    // child. The coin dialog is centred using this dialog's own size, and its
                    // close callback slides this dialog back in.
                    dialog.slideOut();
                    BuyCoinDialog buyCoinDialog = new BuyCoinDialog(false);
                    buyCoinDialog.create();
                    buyCoinDialog.closeCallback = new RefreshDialogRunnable(dialog);
                    buyCoinDialog.setPosition(dialog.getWidth() / 2.0F - buyCoinDialog.getWidth() / 2.0F, dialog.getHeight() / 2.0F - buyCoinDialog.getHeight() / 2.0F);
                    dialog.addActor(buyCoinDialog);
                }

                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void initUI() {
        this.ui.numLabel = this.findActor("numLabel");
        this.ui.descLabel = this.findActor("descLabel");
        this.ui.titleLabel = this.findActor("titleLabel");
        Image image = this.findActor("coin");
        this.ui.image = this.findActor("img");
        ImageButton button = this.findActor("close");
        this.ui.decrButton = this.findActor("decr");
        this.ui.incrButton = this.findActor("incr");
        this.ui.buyButton = this.findActor("buy");
        this.ui.titleLabel.setText(LorroLix.localization.get2(this.booster.name));
        this.ui.descLabel.setText(LorroLix.localization.get2(this.booster.desc));
        // Quantity starts at 1, so the buy label below shows the plain price as its first total.
        this.ui.numLabel.setText("" + this.count);
        this.ui.image.setDrawable(UiUtils.createDrawable(this.booster.image));
        this.ui.buyButton.label.setText(MessageBuilder.toText(new StringBuilder(), this.price, ""));
        this.padding = 20.0F;
        this.setupItems(false, false, true, false, true, false);
        this.slideIn();
    }
}
