/*
 * Subscription screen offering weekly, monthly and yearly VIP plans, plus links to the terms of
 * use and privacy policy. prepareData loads the user and builds the price strings, which initUI
 * writes into actors looked up from the dialog layout. bindListeners sends plan taps to
 * startPurchase. The public purchasing flag is set while a purchase is pending, and every tap
 * handler and the close button check it, so nothing else starts until BuyCallback clears it.
 */
package app.ui.dialog;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.LorroLix;

import app.billing.GooglePlayBilling;
import app.guide.GameStorage;
import app.media.AudioManager;
import app.media.ConfigLoader;
import app.media.GroupCopier;
import app.media.LogUtil;
import app.media.StringUtils;
import app.media.UiUtils;
import app.player.PlayerData;
import app.ui.RankPanel;

public class BuyVipDialog2 extends BaseDialog{
	/**
	 * Holds the actors found in initUI. The RankPanel slots carry names that differ from their
	 * layout ids; for example, titleLabel holds the "privacyPolicy" actor and leftActor holds
	 * "month".
	 */
	public RankPanel views;
	public Runnable vipCloseCallback;
	public PlayerData gameUser;
	/**
	 * Display strings default to "$" plus the BuyCoinType price. They are replaced by the store's
	 * formatted price when the billing service returns one.
	 */
	public String weeklyPrice;
	public String monthlyPrice;
	public String yearlyPrice;
	/**
	 * Shown in the monthOrigLabel and yearOrigLabel actors.
	 */
	public String monthOrigPrice;
	public String yearOrigPrice;
	/**
	 * True from startPurchase until BuyCallback runs on the render thread. While it is true, plan,
	 * link and close taps are ignored.
	 */
	public boolean purchasing=false;

	public BuyVipDialog2(){
		super(true);
	}

	@Override
	public void bindUI() {
		GroupCopier.copyStateFromKey(this, "ui/dialog/buy_vip_dialog.xml");
	}

	@Override
	public void initUI() {
		views=new RankPanel();
		views.titleLabel=findActor("privacyPolicy");
		views.subtitleLabel=findActor("termsOfUse");
		views.leftActor=findActor("month");
		views.rightActor=findActor("year");
		views.scoreLabel=findActor("descLabel");
		views.countLabel=findActor("monthOrigLabel");
		views.timeLabel=findActor("yearOrigLabel");
		views.rootGroup=findActor("buttonGroup");
		views.contentGroup=findActor("descGroup");
		views.listGroup=findActor("infoGroup");
		Group weekGroup=findActor("weekGroup");
		views.iconImage=findActor("loading");
		ImageButton close=findActor("close");
		Label infoLabel=findActor("infoLabel");
		views.rewardLabel=findActor("lb_removeAd");
		views.coinLabel=findActor("weekInfoLabel");
		views.actor=findActor("week");
		// Enables markup on the font of this label's style, so colour tags in the remove-ad text
		// render. This affects every label that uses the same font object.
		views.rewardLabel.getStyle().font.getData().markupEnabled = true;
		views.countLabel.setText(monthOrigPrice);
		views.timeLabel.setText(yearOrigPrice);
		// format2 fills the weekly price into the free-trial string.
		views.coinLabel.setText(LorroLix.localization.format2("strings/vip_free_tial", weeklyPrice));
		views.leftActor.label.setText(LorroLix.localization.get2("strings/vip_1_month")+" "+monthlyPrice);
		views.rightActor.label.setText(LorroLix.localization.get2("strings/vip_1_year")+" "+yearlyPrice);
		// The sub_description config text uses placeholders {0} to {3} for the weekly, monthly and
		// yearly prices and the store name. For example, "{1} per month" with monthlyPrice "$4.99"
		// becomes "$4.99 per month".
		String subDesc=(String)ConfigLoader.getInstance().properties.get("sub_description");
		subDesc=subDesc.replace("{0}", weeklyPrice);
		subDesc=subDesc.replace("{1}", monthlyPrice);
		subDesc=subDesc.replace("{2}", yearlyPrice);
		// {3} becomes iTunes on iOS and Google on any other platform.
		subDesc=subDesc.replace("{3}", (LorroLix.platform==LorroLix.Platform.ios)?"iTunes":"Google");
		views.scoreLabel.setText(subDesc);

		// Wraps the description label in a group of the label's own size with the label centred,
		// giving the scroll pane fixed bounds to scroll.
		Group scoreGroup=new Group();
		scoreGroup.setSize(views.scoreLabel.getWidth(), views.scoreLabel.getHeight());
		scoreGroup.addActor(views.scoreLabel);
		views.scoreLabel.setPosition(scoreGroup.getWidth()/2, scoreGroup.getHeight()/2,Align.center);

		// Horizontal scrolling is disabled and overscroll is allowed only vertically. The pane
		// fills descGroup, so a long description scrolls inside it.
		ScrollPane scrollPane=new ScrollPane(scoreGroup);
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setOverscroll(false, true);
		scrollPane.setupOverscroll(20, 30, 200);
		scrollPane.setSize(views.contentGroup.getWidth(),views.contentGroup.getHeight());
		views.contentGroup.addActor(scrollPane);
		// Pins the close button to the stage's top-right corner.
		layoutOnStage(getStage());
	}

	@Override
	public void setCloseCallback(Runnable callback) {
		this.vipCloseCallback=callback;
	}

	@Override
	public void showAnimation() {
		// Color.CLEAR zeroes alpha before the first frame, so the dialog fades in from invisible
		// over 0.2 seconds instead of flashing at full opacity.
		this.setColor(Color.CLEAR);
		this.addAction(Actions.sequence(
				Actions.alpha(0),
				Actions.alpha(1, 0.2f)
		));
	}

	public void layoutOnStage(Stage stage) {
		UiUtils.alignToStage(closeButton, stage, Align.topRight);
	}

	@Override
	public void prepareData() {
		gameUser = GameStorage.getInstance().loadUserData();
		weeklyPrice="$"+BuyCoinType.weekly.price;
		monthlyPrice="$"+BuyCoinType.monthly.price;
		yearlyPrice="$"+BuyCoinType.yearly.price;
		monthOrigPrice="$"+BuyCoinType.monthly.origPrice;
		yearOrigPrice="$"+BuyCoinType.yearly.origPrice;

		// store prices replace the defaults when the billing service knows them
		if(LorroLix.billingService!=null){
			// Each price is looked up twice, once for the null check and once for the value. A
			// null result keeps the "$" default.
			if(((GooglePlayBilling)LorroLix.billingService).getPrice(BuyCoinType.weekly.produceId)!=null){
				weeklyPrice=((GooglePlayBilling)LorroLix.billingService).getPrice(BuyCoinType.weekly.produceId);
			}
			if(((GooglePlayBilling)LorroLix.billingService).getPrice(BuyCoinType.monthly.produceId)!=null){
				monthlyPrice=((GooglePlayBilling)LorroLix.billingService).getPrice(BuyCoinType.monthly.produceId);
			}
			if(((GooglePlayBilling)LorroLix.billingService).getPrice(BuyCoinType.yearly.produceId)!=null){
				yearlyPrice=((GooglePlayBilling)LorroLix.billingService).getPrice(BuyCoinType.yearly.produceId);
			}
			// The coins4 and coins6 store prices serve as the monthly and yearly original prices.
			if(((GooglePlayBilling)LorroLix.billingService).getPrice(BuyCoinType.coins4.produceId)!=null){
				monthOrigPrice=((GooglePlayBilling)LorroLix.billingService).getPrice(BuyCoinType.coins4.produceId);
			}
			if(((GooglePlayBilling)LorroLix.billingService).getPrice(BuyCoinType.coins6.produceId)!=null){
				yearOrigPrice=((GooglePlayBilling)LorroLix.billingService).getPrice(BuyCoinType.coins6.produceId);
			}
		}
	}

	@Override
	public void addCloseListener() {
		// Closing is blocked while a purchase is pending. Otherwise it plays the out sound and
		// fades the dialog out, passing vipCloseCallback to hide.
		addClickHandler(closeButton, new Runnable() {
			@Override
			public void run() {
				if(purchasing){
					return;
				}
				AudioManager.playSound("sound.panel.out");
				hide(vipCloseCallback);
			}
		});
	}


	@Override
	public void bindListeners() {
		// The week, month and year buttons each start a purchase of their own plan. The purchasing
		// check drops taps while a purchase is pending.
		views.actor.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(purchasing){
					return;
				}
				AudioManager.playSound("sound.button.click");
				startPurchase(BuyVipDialog2.this, BuyCoinType.weekly);
			}});
		views.leftActor.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(purchasing){
					return;
				}
				AudioManager.playSound("sound.button.click");
				startPurchase(BuyVipDialog2.this, BuyCoinType.monthly);
			}});

		views.rightActor.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(purchasing){
					return;
				}
				AudioManager.playSound("sound.button.click");
				startPurchase(BuyVipDialog2.this, BuyCoinType.yearly);
			}});
		// subtitleLabel holds the "termsOfUse" actor. Tapping it opens terms_of_use_url from
		// config and does nothing when that value is blank.
		views.subtitleLabel.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(purchasing){
					return;
				}
				AudioManager.playSound("sound.button.click");
				String url=(String)ConfigLoader.getInstance().properties.get("terms_of_use_url");
				if(StringUtils.isNotBlank(url)){
					Gdx.net.openURI(url);
				}
			}
		});
		// titleLabel holds the "privacyPolicy" actor and opens privacy_policy_url the same way.
		views.titleLabel.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(purchasing){
					return;
				}
				AudioManager.playSound("sound.button.click");
				String url=(String)ConfigLoader.getInstance().properties.get("privacy_policy_url");
				if(StringUtils.isNotBlank(url)){
					Gdx.net.openURI(url);
				}
			}
		});

	}

	@Override
	public void hide(final Runnable callback) {
		// Fades out over 0.2 seconds, runs the callback if there is one, and only then removes the
		// dialog. The callback therefore runs while the dialog is still attached to its stage.
		this.addAction(Actions.sequence(
				Actions.alpha(0, 0.2f),
				Actions.run(new Runnable(){
					@Override
					public void run(){
						if(callback!=null){
							callback.run();
						}
					}
				}),
				Actions.removeActor()
		));
	}

	/**
	 * Shows the loading icon and sets purchasing before anything else. When a billing service
	 * exists, it replaces that service's single callback with a BuyCallback for this dialog and
	 * plan, then launches the store flow, so the result is matched to the right plan.
	 */
	public static void startPurchase(final BuyVipDialog2 dialog, final BuyCoinType coinType) {
		LogUtil.info("buy() - type=" + coinType);
		BuyCallback callback=new BuyCallback(dialog,coinType);
		dialog.views.iconImage.setVisible(true);
		dialog.purchasing=true;
		if(LorroLix.billingService!=null){
			GooglePlayBilling billing=(GooglePlayBilling)LorroLix.billingService;
			// Logs the previously installed callback before it is overwritten.
			LogUtil.info("launchSubscriptionPurchaseFlow() - productId="+coinType.produceId+",callback="+billing.callback);
			billing.callback=callback;
			billing.startPurchase(coinType.produceId);
		}
	}

}
