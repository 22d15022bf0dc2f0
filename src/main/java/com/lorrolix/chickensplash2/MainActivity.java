/*
 * Android activity that hosts the libGDX game and wires platform services into the static LorroLix
 * holder. onCreate prepares the window for display cutouts on API 28+, starts a background
 * configuration thread, builds the game with a safe-area listener and attaches the libGDX view. It
 * then registers login, share, platform, analytics, text rendering, resource loading, billing and
 * the Bmob client configuration. Services that implement Lifecycle are collected in
 * LorroLix.lifecycles and each activity callback is relayed to every entry, while onDestroy clears
 * the list and disposes billing.
 */
package com.lorrolix.chickensplash2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.lorrolix.bmob.service.BmobRemoteConfigSevice;
import com.lorrolix.bmob.service.BmobReviewSevice;
import com.lorrolix.common.LorroLix;

import app.ui.MainGame;
import app.ads.MediationAdService;
import app.billing.GooglePlayBilling;
import app.device.AppVersionProvider;
import app.device.CutoutInsetsChecker;
import app.device.ImageShareHandler;
import app.device.MultiAnalyticsListener;
import app.device.SafeAreaListener;
import app.device.TextPixmapRenderer;
import app.login.LoginManager;

import app.bmob.BmobClient;
import app.bmob.BmobConfig;
import app.AppConfig;
import app.ads2.Lifecycle;
import app.media.Base64;
import app.media.LogUtil;
import app.media.ResourceLoader;
import lib.common.startup.BackgroundTask;

import java.util.ArrayList;

public class MainActivity extends AndroidApplication {

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		LogUtil.info("onActivityResult(" + requestCode + "," + resultCode + "," + data);

		// Activity results are handed to the login service before the superclass sees them; the
		// null check skips this when no login service has been assigned.
		if (LorroLix.loginService != null) {
			LorroLix.loginService.handleResult(requestCode, resultCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		int androidVersion = Build.VERSION.SDK_INT;
		super.onCreate(savedInstanceState);

		AppConfig.appName = "Chicken2";
		LogUtil.tag = "Chicken2";

		// 28 is the first API level with layoutInDisplayCutoutMode; requestWindowFeature must run
		// before a content view is set, which happens later through setContentView.
		if (androidVersion >= 28) {
			try {
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
				getWindow().setAttributes(params);
				SafeAreaListener.setImmersiveMode(this);
			} catch (Exception e) {
				// Exceptions are only printed, so a window setup problem does not stop the rest of
				// startup.
				e.printStackTrace();
			}
		}

		LorroLix.adService = new MediationAdService(this);
		// BackgroundTask runs on its own plain thread, concurrently with the rest of onCreate.
		Thread APPConfigurer = new Thread(new BackgroundTask(this));
		APPConfigurer.start();

		AndroidApplicationConfiguration androidconfig = new AndroidApplicationConfiguration();

		SafeAreaListener safeAreaListener = new SafeAreaListener(this);
		MainGame game = new MainGame(safeAreaListener);
		// The listener and the game reference each other, so the game is assigned back after being
		// built with the listener.
		safeAreaListener.game = game;
		// read the display cutout once the decor view has been laid out
		LogUtil.info("getNotchParams()");
		// Gated to API 28+, matching the cutout mode set above.
		if (androidVersion >= 28) {
			try {
				View decorView = safeAreaListener.activity.getWindow().getDecorView();
				decorView.post(new CutoutInsetsChecker(safeAreaListener, decorView));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// initializeForView sets up the libGDX backend and Gdx.app, so Gdx.app calls must come
		// after it.
		View viewGame = initializeForView(game, androidconfig);
		setContentView(viewGame);

		// LOG_NONE silences Gdx.app.log and Gdx.app.error, including the logging in the Bmob
		// services.
		Gdx.app.setLogLevel(Application.LOG_NONE);

		LorroLix.loginService = new LoginManager(this);
		LorroLix.shareService = new ImageShareHandler(this);
		LorroLix.platformService = new AppVersionProvider(this);
		LorroLix.analysisSevice = new MultiAnalyticsListener(this);
		LorroLix.freeListener = new TextPixmapRenderer(this);
		LorroLix.resourceLoader = new ResourceLoader();

		// Nine consumables and three subscriptions, each identified by the produceId of a
		// BuyCoinType entry; GooglePlayBilling receives the full list when constructed.
		ArrayList<Offer> offers = new ArrayList<>();
		offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins1.produceId));
		offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins2.produceId));
		offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins3.produceId));
		offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins4.produceId));
		offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins5.produceId));
		offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins6.produceId));
		offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.passLevel.produceId));
		offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.savingCoin.produceId));
		offers.add(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.beginnerPack.produceId));

		offers.add(new Offer().setType(OfferType.SUBSCRIPTION).setIdentifier(BuyCoinType.weekly.produceId));
		offers.add(new Offer().setType(OfferType.SUBSCRIPTION).setIdentifier(BuyCoinType.monthly.produceId));
		offers.add(new Offer().setType(OfferType.SUBSCRIPTION).setIdentifier(BuyCoinType.yearly.produceId));

		LorroLix.billingService = new GooglePlayBilling(this, offers);

		//业务服务初始化
		BmobConfig config = new BmobConfig();
		config.applicationId = Base64.decode("");
		config.restApiKey = Base64.decode("");
		config.clientKey = Base64.decode("");
		config.urls.put("URL_USER", Base64.decode(""));
		config.urls.put("URL_BATCH", Base64.decode(""));
		// These two entries are keyed by the services' own URL_KEY constants, so they always match
		// what those services look up.
		config.urls.put(BmobRemoteConfigSevice.URL_KEY, Base64.decode(""));
		config.urls.put("URL_AD_GAME", Base64.decode(""));
		config.urls.put(BmobReviewSevice.URL_KEY, Base64.decode(""));
		config.urls.put("URL_BUILD_ROOM", Base64.decode(""));
		config.urls.put("URL_PURCHASE", Base64.decode(""));
		config.urls.put("URL_REDEEM_CODE", Base64.decode(""));
		config.urls.put("URL_REDEEM_HISTORY", Base64.decode(""));
		config.useLocalServer();
		// Published only after every URL has been put, because the services read this object on
		// each request.
		BmobClient.config = config;

		if (LorroLix.adService != null) {
			// prepare is called before show on the same service.
			LorroLix.adService.prepare();
			LorroLix.adService.show();
		}

		// Only services that implement Lifecycle get activity callbacks relayed; the others are
		// registered in LorroLix but receive none.
		if (LorroLix.analysisSevice instanceof Lifecycle)
			LorroLix.lifecycles.add((Lifecycle) LorroLix.analysisSevice);

		if (LorroLix.adService instanceof Lifecycle)
			LorroLix.lifecycles.add((Lifecycle) LorroLix.adService);

		// create is called on every entry currently in the shared list.
		for (final Lifecycle item : LorroLix.lifecycles) {
			item.create();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		for (final Lifecycle item : LorroLix.lifecycles) {
			item.onDestroy();
		}
		// LorroLix.lifecycles outlives the activity, so it is emptied here; otherwise a recreated
		// activity would relay callbacks to the old entries as well as the new ones.
		LorroLix.lifecycles.clear();

		// The cast relies on onCreate having stored a GooglePlayBilling in this field.
		if (LorroLix.billingService != null) {
			((GooglePlayBilling) LorroLix.billingService).dispose();
		}
		// Nulled so later code sees no billing service after the activity is gone.
		LorroLix.billingService = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		for (final Lifecycle item : LorroLix.lifecycles) {
			item.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		for (final Lifecycle item : LorroLix.lifecycles) {
			item.onResume();
		}

		// Reapplied on every resume regardless of API level, unlike the gated call in onCreate.
		SafeAreaListener.setImmersiveMode(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		for (final Lifecycle item : LorroLix.lifecycles) {
			item.onStart();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		for (final Lifecycle item : LorroLix.lifecycles) {
			item.onStop();
		}
	}
}
