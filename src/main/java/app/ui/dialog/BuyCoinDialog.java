/*
 * Coin shop dialog that fills a vertical scroll list with one purchasable row per coin pack and
 * runs each row's store purchase. A click on a row greys out and locks its button, shows the
 * dialog's loading image, clears clickable, and then launches the billing flow with a callback.
 * That callback moves its work onto the render thread, unlocks the button and passes the result to
 * handlePurchaseResult, which plays the coin fly effect or shows the failure toast. A successful
 * purchase is recorded through ActorLookup.savePurchase. A failure calls hideLoading, which hides
 * the loading image and sets clickable again. The optional savings row is a subclass with its own
 * layout, a countdown label, and removal of itself after it is bought.
 */
package app.ui.dialog;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import java.util.List;

import app.ui.GroupImageHolder;
import app.ui.ItemPanel;
import app.ui.ScorePanel;
import app.billing.GooglePlayBilling;
import app.guide.GameStorage;
import app.guide.PreferentialTimer;
import e.a.m1.effect.CoinEffect;
import e.a.m1.effect.FlyEffect;
import app.spine.widget.BaseWidget;
import app.spine.widget.LabelButton;
import app.media.GroupCopier;
import app.media.UiUtils;
import app.text.MessageBuilder;
import app.media.session.rpc.ActorLookup;

public class BuyCoinDialog extends BaseItemDialog {

    /**
     * Holds the content group that receives the scroll list, and the loading image that is shown
     * while a purchase is in progress.
     */
    public GroupImageHolder view = new GroupImageHolder();

    /**
     * Row of the savings offer; null when initUI did not add the offer, or after the offer has
     * been bought and removed.
     */
    public BuyCoinLine savingLine;

    public BuyCoinDialog(boolean showShadow) {
        super(showShadow);
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/buy_coin_dialog.xml");
    }

    @Override
    public void initUI() {
        view.rootGroup = findActor("contentGroup");
        view.iconImage = findActor("loading");

        ImageButton btnClose = findActor("close");

        // Called before the pass level and saved-coin values below are read from GameStorage.
        GameStorage.getInstance().loadUserData();

        Table content = new Table();

        ScrollPane scrollPane = new ScrollPane(content);
        // Horizontal scrolling is off and vertical scrolling is on, so the rows move up and down
        // inside a pane the size of contentGroup.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSize(view.rootGroup.getWidth(), view.rootGroup.getHeight());
        scrollPane.setPosition(0, 0);

        view.rootGroup.addActor(scrollPane);

        // All six regular rows are built here; each row's constructor reads its layout, price and
        // tag immediately.
        BuyCoinLine coins1Line = new BuyCoinLine(BuyCoinType.coins1);
        BuyCoinLine coins2Line = new BuyCoinLine(BuyCoinType.coins2);
        BuyCoinLine coins3Line = new BuyCoinLine(BuyCoinType.coins3);
        BuyCoinLine coins4Line = new BuyCoinLine(BuyCoinType.coins4);
        BuyCoinLine coins5Line = new BuyCoinLine(BuyCoinType.coins5);
        BuyCoinLine coins6Line = new BuyCoinLine(BuyCoinType.coins6);

        PreferentialTimer.getInstance();
        // the saving coin offer is shown from level 14 on
        boolean show = GameStorage.getInstance().getPassLevel() >= 14;

        if (show) {
            int savingCoins = GameStorage.getInstance().getSavingCoins();
            BuyCoinType savingCoin = BuyCoinType.savingCoin;
            // The savings row appears only when the stored saved coins reach the pack's count. For
            // example, if count were 500, then 499 saved coins would hide it and 500 would show
            // it.
            if (savingCoins >= savingCoin.count) {
                // Each row call starts a new table row, so every line sits in its own row; the
                // savings line, when present, is added first and so sits at the top.
                content.row();
                savingLine = new SavingCoinLine(savingCoin);
                content.add(savingLine);
            }
        }

        // Regular packs are listed from coins6 down to coins1, below any savings row.
        content.row();
        content.add(coins6Line);
        content.row();
        content.add(coins5Line);
        content.row();
        content.add(coins4Line);
        content.row();
        content.add(coins3Line);
        content.row();
        content.add(coins2Line);
        content.row();
        content.add(coins1Line);

        setupItems(false, false, true, false, false, false);

        slideIn();
    }

    @Override
    public void setCloseCallback(Runnable runnable) {
        closeCallback = runnable;
    }

    /**
     * One shop row tied to a BuyCoinType. The constructor copies the product id, image, coin count
     * and price text from the type, then builds the layout through bindUI and initUI. Because both
     * are overridable, a subclass's versions run inside this constructor, before that subclass's
     * own field initializers.
     */
    public class BuyCoinLine extends BaseWidget{
        public BuyCoinType coinType;

        public ItemPanel lineView;

        public String productId;
        public String imageName;
        public int coinCount;
        public String priceText;

        public BuyCoinLine( BuyCoinType coinType) {
            super();
            this.coinType = coinType;
            this.productId = coinType.produceId;
            this.imageName = coinType.imageName;
            this.coinCount = coinType.count;
            // Defaults to "$" followed by the pack's listed price. It is replaced by the store's
            // price string whenever a billing service exists and returns a non-null price for this
            // product id.
            priceText = MessageBuilder.newBuilder("$").append(coinType.price).toString();
            if(LorroLix.billingService != null && ((GooglePlayBilling) LorroLix.billingService).getPrice(coinType.produceId) != null) {
                priceText = ((GooglePlayBilling) LorroLix.billingService).getPrice(coinType.produceId);
            }
            // Order matters: bindUI must copy the row layout in before initUI looks up its actors
            // by name.
            bindUI();
            initUI();
        }

        public void bindUI() {
            GroupCopier.copyStateFromPath(this, "buyCoinLine");
        }

        /**
         * Launches the store purchase for productId; the button stays grey and untouchable until
         * the callback arrives.
         */
        public void purchase() {

            LorroLixCallback callback = new LorroLixCallback() {
                @Override
                public void callback(final CallbackData callbackData) {
                    // The callback's work is posted to the libGDX render thread, where scene2d
                    // actors are changed.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            lineView.actor.image.setColor(Color.WHITE);
                            lineView.actor.setTouchable(Touchable.enabled);
                            // handlePurchaseResult is called on both outcomes and chooses the fly
                            // effect or the failure toast itself; the fly effect starts at the
                            // centre of this row's icon image.
                            handlePurchaseResult(getDialog(), callbackData, coinCount, lineView.iconImage);
                            if(callbackData.result) {
                                // A successful callback must carry a String in data; any other
                                // type makes this cast throw ClassCastException.
                                ActorLookup.savePurchase(coinType, (String)callbackData.data, null);
                            } else {
                                // Only the failure path calls hideLoading; on success the loading
                                // image stays shown and clickable stays false.
                                BuyCoinDialog.this.hideLoading(BuyCoinDialog.this);
                            }
                        }
                    });
                }
            };

            //通过ID购买
            lineView.actor.image.setColor(Color.LIGHT_GRAY);
            lineView.actor.setTouchable(Touchable.disabled);
            view.iconImage.setVisible(true);
            // clickable is a field of the dialog; clearing it here is undone by hideLoading.
            clickable = false;
            if(LorroLix.billingService != null){
            	((GooglePlayBilling) LorroLix.billingService).launchPurchaseFlow2(productId, callback);
            }
        }

        /**
         * Looks up the row's actors by their layout names and stores them in lineView: the buy
         * button as actor, tagLabel as countLabel and tagGroup as rootGroup.
         */
        public void initUI() {
            this.lineView = new ItemPanel();
            this.lineView.titleLabel = findActor("coinsLabel");
            this.lineView.actor = findActor("buy");
            this.lineView.countLabel= findActor("tagLabel");
            this.lineView.rootGroup = findActor("tagGroup");
            this.lineView.iconImage = findActor("img");

            lineView.iconImage.setDrawable(UiUtils.createDrawable(imageName));

            Label titleLabel = lineView.titleLabel;
            // The title label shows the coin count appended to an empty builder.
            MessageBuilder.appendToLabel(MessageBuilder.newBuilder(""), coinCount, titleLabel);

            LabelButton labelButton = lineView.actor;
            String price = this.priceText;
            labelButton.label.setText(price);

            // popular is checked before best, so a pack with both flags shows the most-popular
            // tag; a pack with neither flag has its tag group hidden.
            if(coinType.popular) {
                lineView.rootGroup.setVisible(true);
                String tag = LorroLix.localization.get2("strings/label_most_popular");
                lineView.countLabel.setText(tag);
            } else if (coinType.best) {
                String tag = LorroLix.localization.get2("strings/label_best_deal");
                lineView.rootGroup.setVisible(true);
                lineView.countLabel.setText(tag);
            } else {
                lineView.rootGroup.setVisible(false);
            }
            // The buy button gets the listener that calls purchase on this row.
            lineView.actor.addListener(new BuyClickListener(this));
        }

        /**
         * Returns the enclosing dialog, so code inside the anonymous callback classes can pass it
         * to the static handlePurchaseResult.
         */
        public BuyCoinDialog getDialog() {
            return BuyCoinDialog.this;
        }
    }

    /**
     * Savings offer row built from the buySavingCoinLine layout. It shows a countdown refreshed
     * every frame and an original-price label. On a successful purchase it removes itself from the
     * dialog and resets the stored saved coins.
     */
    public class SavingCoinLine extends BuyCoinLine {

        /**
         * Holds the countdown label as titleLabel, the buy button, the original-price label as
         * countLabel, and the icon. This field and priceText2 have no initializers; that matters
         * because initUI assigns them while the superclass constructor is still running.
         */
        public ScorePanel savingCoinView;

        public String priceText2;

        public SavingCoinLine(BuyCoinType coinType) {
            super(coinType);
        }

        @Override
        public void initUI() {
            // super.initUI runs first, so lineView, the prices, the tag and the buy listener are
            // already set up; this override then adds savingCoinView over the same button and
            // icon.
            super.initUI();
            savingCoinView = new ScorePanel();
            Label coinsLabel = findActor("coinsLabel");
            savingCoinView.titleLabel = findActor("timeLabel");
            savingCoinView.actor = findActor("buy");
            savingCoinView.countLabel= findActor("origPriceLabel");
            Label tagLabel = findActor("tagLabel");
            Group tagGroup = findActor("tagGroup");
            Group timeGroup = findActor("timeGroup");
            savingCoinView.iconImage = findActor("img");
            Image bg = findActor("tagBg");
            // The original-price label defaults to "$" plus savingCoin.origPrice. It is replaced
            // by the store's price for the coins3 product when the billing service returns one.
            priceText2 = MessageBuilder.newBuilder("$").append(BuyCoinType.savingCoin.origPrice).toString();
            if(LorroLix.billingService != null && ((GooglePlayBilling) LorroLix.billingService).getPrice(BuyCoinType.coins3.produceId) != null) {
                priceText2 = ((GooglePlayBilling) LorroLix.billingService).getPrice(BuyCoinType.coins3.produceId);
            }
            savingCoinView.countLabel.setText(priceText2);
        }

        @Override
        public void bindUI() {
            GroupCopier.copyStateFromPath(this, "buySavingCoinLine");
        }

        @Override
        public void act(float delta) {
            super.act(delta);

            // Runs every frame, so the countdown text follows PreferentialTimer's remaining time.
            savingCoinView.titleLabel.setText(PreferentialTimer.getInstance().getRemainingTime());
        }

        @Override
        public void purchase() {
            LorroLixCallback callback = new LorroLixCallback() {
                @Override
                public void callback(final CallbackData callbackData) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            savingCoinView.actor.image.setColor(Color.WHITE);
                            savingCoinView.actor.setTouchable(Touchable.enabled);
                            handlePurchaseResult(getDialog(), callbackData, coinCount, savingCoinView.iconImage);
                            if (callbackData.result) {
                                // savingLine is removed from the table and cleared at most once.
                                // Setting saved coins to 0 means initUI will not add the offer on
                                // later opens, as long as savingCoin.count is above zero.
                                if (savingLine != null) {
                                    GameStorage.getInstance().setSavingCoins(0);
                                    savingLine.remove();
                                    savingLine = null;
                                }
                                ActorLookup.savePurchase(coinType, (String) callbackData.data, null);
                            } else {
                                BuyCoinDialog.this.hideLoading(BuyCoinDialog.this);
                            }
                        }
                    });
                }
            };
            savingCoinView.actor.image.setColor(Color.LIGHT_GRAY);
            savingCoinView.actor.setTouchable(Touchable.disabled);
            view.iconImage.setVisible(true);
            clickable = false;
            if(LorroLix.billingService != null){
            	((GooglePlayBilling) LorroLix.billingService).launchPurchaseFlow2(productId, callback);
            }
        }
        public BuyCoinDialog getDialog() {
            return BuyCoinDialog.this;
        }
    }

    /**
     * On success, coins fly from the centre of source, in stage coordinates, to secondItem's
     * target position. The number of coins is the size of the list from splitCoins. The effect's
     * onFinish closes the dialog after a delay. On failure only the failure message is shown.
     */
    public static void handlePurchaseResult(final BuyCoinDialog dialog, final LorroLixCallback.CallbackData callbackData, final int coinCount, final Actor source) {
        // The start point is the source's local centre converted to stage coordinates; for
        // example, a 100 by 80 icon gives local (50, 40) before conversion.
        if (callbackData.result) {
            Vector2 startPos = source.localToStageCoordinates(new Vector2(source.getWidth() / 2, source.getHeight() / 2));
            Vector2 endPos = dialog.secondItem.getStageCenter();
            List<Integer> coinList = ActorLookup.splitCoins(coinCount);
            FlyEffect flyEffect = new CoinEffect(coinList.size());
            flyEffect.staggerDelay = 0.1f;
            flyEffect.moveDuration = 0.3f;
            flyEffect.startPos = startPos;
            flyEffect.endPos = endPos;
            // The listener receives the same list from splitCoins that set the coin count, so the
            // listener and the number of flying coins stay matched.
            flyEffect.listener = new ItemSelectListener2(dialog, coinList);
            flyEffect.onFinish = new CloseAfterDelayRunnable(dialog);
            dialog.getStage().addActor(flyEffect);
            flyEffect.start();

            String format = LorroLix.localization.get2("strings/msg_buy_succeed");
            MessageBuilder.toast(format).show(dialog.getStage());
        } else {
            String format = LorroLix.localization.get2("strings/msg_buy_failed");
            MessageBuilder.toast(format).show(dialog.getStage());
        }
    }

    /**
     * Undoes the dialog-level lock set by purchase: it hides the loading image and makes the
     * dialog clickable again. Row buttons are unlocked separately, in the purchase callback.
     */
    public static void hideLoading(BuyCoinDialog dialog) {
    	dialog.view.iconImage.setVisible(false);
		dialog.clickable = true;
    }
}
