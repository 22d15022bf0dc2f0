/*
 * Offers a one-off beginner pack bought through the platform billing service. prepareData fills
 * the price texts and the reward list, and initUI shows those texts and a growing people count.
 * initUI reads priceText and originalPriceText, so prepareData must have run before it. Tapping
 * buy greys and disables the button, shows a loading icon and clears clickable before starting the
 * purchase flow. PurchaseCallback2 receives the result and either finishes the purchase or
 * restores the button. While purchasing is set, the close button does nothing.
 */
package app.ui.dialog;

import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import app.billing.GooglePlayBilling;
import app.media.AudioManager;
import app.media.GroupCopier;
import app.ui.CoinPanel;
import app.text.MessageBuilder;
import reward.Reward;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BuyBeginnerPackDialog extends BaseItemDialog {
    /**
     * Fixed at 0 by the static block. PurchaseCallback2 reads it into a local.
     */
    public static final int initialValue;
    public CoinPanel ui = new CoinPanel();
    public List<Reward> rewards;
    /**
     * Set by the buy tap. In this code it is cleared only by PurchaseCallback2, and only when the
     * purchase fails.
     */
    public boolean purchasing = false;
    /** Set once the pack has been bought in this dialog. */
    public boolean purchased;
    public String priceText;
    public String originalPriceText;

    public BuyBeginnerPackDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/buy_beginner_pack_dialog.xml");
    }

    @Override
    public void addCloseListener() {
        this.closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Mid-purchase, a close tap is ignored without a sound, so the dialog stays open
                // while the billing result is pending.
                if (BuyBeginnerPackDialog.this.purchasing) {
                    return;
                }

                AudioManager.playSound("sound.panel.out");
                BuyBeginnerPackDialog.this.hide(BuyBeginnerPackDialog.this.closeCallback);
            }
        });
    }

    @Override
    public void bindListeners() {
        this.ui.actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                PurchaseCallback2 callback = new PurchaseCallback2(BuyBeginnerPackDialog.this);
                // The button is greyed and made untouchable before the flow starts, so repeated
                // taps cannot launch a second purchase.
                BuyBeginnerPackDialog.this.ui.actor.image.setColor(Color.LIGHT_GRAY);
                BuyBeginnerPackDialog.this.ui.actor.setTouchable(Touchable.disabled);
                BuyBeginnerPackDialog.this.ui.iconImage.setVisible(true);
                BuyBeginnerPackDialog.this.purchasing = true;
                BuyBeginnerPackDialog.this.clickable = false;
                // The billing service is cast to the platform billing class. When none is set, no
                // purchase flow starts.
                if (LorroLix.billingService != null) {
                    ((GooglePlayBilling) LorroLix.billingService).launchPurchaseFlow2(BuyCoinType.beginnerPack.produceId, callback);
                }
            }
        });
    }

    @Override
    public void initUI() {
        this.ui.actor = this.findActor("buy");
        this.ui.titleLabel = this.findActor("infoLabel");
        // This label field holds the original, struck price text, not a count.
        this.ui.countLabel = this.findActor("origPriceLabel");
        Group group = this.findActor("A");
        Group group2 = this.findActor("B");
        Group group3 = this.findActor("C");
        Group group4 = this.findActor("D");
        Group group5 = this.findActor("coin");
        this.ui.rootGroup = this.findActor("tagGroup");
        Image image = this.findActor("close");
        this.ui.iconImage = this.findActor("loading");
        this.ui.actor.label.setText(this.priceText);
        this.ui.countLabel.setText(this.originalPriceText);
        // The shown count grows by one for every minute since the reference date.
        int currentValue = 50000;
        try {
            // For example, one day after the reference date the label shows 50000 + 1440 = 51440.
            // If parsing throws, the stack trace is printed and the label shows 50000.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd mm:hh:ss");
            Date parsedDate = dateFormat.parse("2019-08-01 00:00:00");
            long deltaMinutes = (System.currentTimeMillis() - parsedDate.getTime()) / 60000L;
            currentValue += deltaMinutes;
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        this.ui.titleLabel.setText(LorroLix.localization.format2("strings/label_people_choice", "" + currentValue));
        this.padding = 30.0F;
        this.setupItems(false, false, true, false, true, false);
        this.slideIn();
    }

    @Override
    public void prepareData() {
        BuyCoinType pack = BuyCoinType.beginnerPack;
        // A fixed dollar price is built first and replaced by the billing service's own price text
        // whenever it has one for the pack.
        this.priceText = MessageBuilder.newBuilder("$")
            .append(pack.price)
            .toString();
        if (LorroLix.billingService != null
            && ((GooglePlayBilling) LorroLix.billingService).getPrice(pack.produceId) != null) {
            this.priceText = ((GooglePlayBilling) LorroLix.billingService).getPrice(pack.produceId);
        }

        // The original price is taken from the coins3 entry, using its origPrice or that product's
        // billing price, in the same fallback way as above.
        this.originalPriceText = MessageBuilder.newBuilder("$")
            .append(BuyCoinType.coins3.origPrice)
            .toString();
        if (LorroLix.billingService != null
            && ((GooglePlayBilling) LorroLix.billingService).getPrice(BuyCoinType.coins3.produceId) != null) {
            this.originalPriceText = ((GooglePlayBilling) LorroLix.billingService).getPrice(BuyCoinType.coins3.produceId);
        }

        // The pack holds 2000 coins and two each of three boosters. This list is what the reward
        // dialog shows after a successful purchase.
        List<Reward> rewards = new ArrayList<Reward>();
        rewards.add(new Reward(RewardType.coin, 2000));
        rewards.add(new Reward(RewardType.boosterA, 2));
        rewards.add(new Reward(RewardType.boosterB, 2));
        rewards.add(new Reward(RewardType.boosterC, 2));
        this.rewards = rewards;
    }

    static {
        initialValue = 0;
    }
}
