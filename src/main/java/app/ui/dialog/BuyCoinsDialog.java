/*
 * Sells the full saving bag of coins through the billing service. The constructor takes the stored
 * saving-coin count and the prices. It starts from BuyCoinType values and replaces each one with
 * the store price whenever the billing service returns one. bindUI loads the layout and initUI
 * looks up its actors. act then switches every frame between the buy group and the remind group,
 * depending on whether the bag is full. A click launches the purchase. On success, ten coin actors
 * fly from the bag to secondItem, and each one runs a CoinAnimationRunnable when it lands. The
 * buying and clickable flags are shared with that runnable, which clears them after the tenth
 * coin.
 */
package app.ui.dialog;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.billing.GooglePlayBilling;
import app.guide.GameStorage;
import app.guide.PreferentialTimer;
import app.hud.item.SavingBag;
import app.media.AudioManager;
import app.media.GroupCopier;
import app.media.UiUtils;
import app.media.session.rpc.ActorLookup;
import app.spine.action.ActionEffect;
import app.text.MessageBuilder;
import app.ui.LevelInfoPanel;

public class BuyCoinsDialog extends BaseItemDialog {

	/**
	 * Holds this dialog's actors in LevelInfoPanel's fields, whose names do not match the layout
	 * ids. For example, titleLabel holds "timeLabel" and actor holds the "buy" button.
	 */
	public LevelInfoPanel ui = new LevelInfoPanel();
	public SavingBag savingPanel;
	
	/**
	 * Blocks repeat clicks. It is set when the purchase starts and cleared either by the failure
	 * branch or by CoinAnimationRunnable after the last coin lands.
	 */
	public boolean buying = false;
	/**
	 * Snapshot of the stored saving coins taken at construction. act compares it with the bag's
	 * capacity, and CoinAnimationRunnable resets it to 0 so the buy group is hidden afterwards.
	 */
	public int coins;
	public String price;
	public String origPrice;
	
	public BuyCoinsDialog(){
		super(true);
		coins = GameStorage.getInstance().getSavingCoins();
	    
	    // Fallback prices are the BuyCoinType values prefixed with "$". A non-null store price
	    // replaces them. Any non-null billingService must be a GooglePlayBilling, or these casts
	    // throw ClassCastException.
	    price = "$" + BuyCoinType.savingCoin.price;
        origPrice = "$" + BuyCoinType.savingCoin.origPrice;
        if(LorroLix.billingService != null){
            if(((GooglePlayBilling) LorroLix.billingService).getPrice(BuyCoinType.savingCoin.produceId) != null){
                price = ((GooglePlayBilling) LorroLix.billingService).getPrice(BuyCoinType.savingCoin.produceId);
            }
            // The crossed-out original price, when the store has one, comes from the coins3
            // product rather than from savingCoin.
            if(((GooglePlayBilling) LorroLix.billingService).getPrice(BuyCoinType.coins3.produceId) != null){
                origPrice = ((GooglePlayBilling) LorroLix.billingService).getPrice(BuyCoinType.coins3.produceId);
            }
        }
	}

	@Override
	public void initUI() {
		// These lookups need the layout that bindUI copies in, so bindUI has to run before initUI.
		ui.titleLabel = findActor("timeLabel");
		ui.actor = findActor("buy");
		ui.countLabel = findActor("origPriceLabel");
		ui.rootGroup = findActor("btnGroup");
		ui.contentGroup = findActor("remindGroup");
		ui.listGroup = findActor("savingGroup");
		ui.iconImage = findActor("loading");
		ImageButton closeButton = findActor("close");
		ui.infoLabel = findActor("infoLabel");

		ui.actor.label.setText(price);
		ui.countLabel.setText(origPrice);
		ui.infoLabel.setText(LorroLix.localization.format2("strings/label_saving_coins_info", BuyCoinType.savingCoin.count));
		savingPanel = new SavingBag();
        ui.listGroup.addActor(savingPanel);
        UiUtils.centerVertically(savingPanel);
		setupItems(false, false, true, false, false, false);
		slideIn();
	}
	
	@Override
	public void act(float delta){
	    super.act(delta);
	    // the saving bag can only be bought once it is full
	    if(coins >= BuyCoinType.savingCoin.count){
	        // While the bag is full, the countdown label is refreshed with the PreferentialTimer's
	        // remaining time on every frame.
	        ui.rootGroup.setVisible(true);
	        ui.contentGroup.setVisible(false);
	        ui.titleLabel.setText(PreferentialTimer.getInstance().getRemainingTime());
	    }
	    else{
	        ui.rootGroup.setVisible(false);
	        ui.contentGroup.setVisible(true);
	    }
	}
	
	@Override
	public void bindUI() {
		GroupCopier.copyStateFromKey(this, "ui/dialog/buy_saving_coins_dialog.xml");
	}

	@Override
	public void bindListeners() {
		ui.actor.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
			    // Ignores clicks while a purchase or its coin animation is still running.
			    if(buying){
			        return;
			    }
				AudioManager.playSound("sound.button.click");
				LorroLixCallback callback = new LorroLixCallback() {
					@Override
					public void callback(final CallbackData callbackData) {
						// The billing callback may arrive off the render thread, so all actor
						// changes are posted to the render thread.
						Gdx.app.postRunnable(new Runnable(){
							public void run() {
							    // Restores the button's look and touchability in both outcomes. On
							    // success, buying and clickable stay set until
							    // CoinAnimationRunnable clears them.
							    ui.actor.image.setColor(Color.WHITE);
								ui.actor.setTouchable(Touchable.enabled);
								final int count = BuyCoinType.savingCoin.count;
								final Actor target = savingPanel.content.coinImage;
								if (callbackData.result) {
									// fly ten coins from the saving bag to the coin counter
									final int coinCount = count / 10;
									for (int i = 0; i < 10; i++) {
										final Actor coinActor = ActorLookup.createActor("coin");
										Vector2 xy = new Vector2(target.getWidth() / 2, target.getHeight() / 2);
										// The start point is the centre of the bag's target,
										// converted into stage coordinates.
										xy = target.localToStageCoordinates(xy);
										
										coinActor.setPosition(xy.x, xy.y, Align.center);
										getStage().addActor(coinActor);
										
										// Offsetting by half the coin's size puts the coin's
										// centre on the centre of secondItem when the effect ends.
										Vector2 pos = secondItem.getStageCenter();
										float targetX = pos.x - coinActor.getWidth()/2;
										float targetY = pos.y - coinActor.getHeight()/2;
										
										ActionEffect actionEffect = ActorLookup.createEffect(ActionEffect.class);
										actionEffect.setPosition(targetX, targetY);
										actionEffect.setDuration(0.3f);
										actionEffect.delay = 0.15f;
										actionEffect.fadeOut = true;
										actionEffect.setInterpolation(null);
										actionEffect.setInterpolation(Interpolation.exp5);
										// Coin i starts after 0.1·i seconds, so coin 9 starts at
										// 0.9 s and lands last. Each coin scales to full size
										// while the effect moves it. It then runs
										// CoinAnimationRunnable with its index and removes itself
										// from the stage.
										coinActor.addAction(Actions.sequence(Actions.delay(0.1f * i), Actions.parallel(
												Actions.scaleTo(1f, 1f, 0.15f),
												actionEffect
												), Actions.run(new CoinAnimationRunnable(BuyCoinsDialog.this, coinCount, i)), Actions.removeActor()));
									}
									// The success toast appears immediately, before any coin
									// lands.
									MessageBuilder.toast(LorroLix.localization.get2("strings/msg_buy_succeed")).show(getStage());
								} else {
									MessageBuilder.toast(LorroLix.localization.get2("strings/msg_buy_failed")).showWarning(getStage());
									// Failure hides the loading icon and clears both flags so the
									// player can try again.
									ui.iconImage.setVisible(false);
									buying = false;
									clickable = true;
								}
							};
						});
					}
				};
				
				// The button is greyed out and made untouchable before the purchase flow is
				// launched, so a second tap cannot reach it.
				ui.actor.image.setColor(Color.LIGHT_GRAY);
				ui.actor.setTouchable(Touchable.disabled);
				ui.iconImage.setVisible(true);
				buying = true;
				clickable = false;
				
				if(LorroLix.billingService != null){
				    String p = BuyCoinType.savingCoin.produceId;
					((GooglePlayBilling) LorroLix.billingService).launchPurchaseFlow2(p, callback);
				}
			}
		});
	}
}
