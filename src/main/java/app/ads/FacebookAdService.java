/*
 * Serves interstitial and rewarded ads through the Audience Network SDK, using the same
 * message-driven scheme as AdmobAdService. Public calls post codes, handleMessage loads or shows,
 * and each ad kind falls back through its unit array before retrying 20 seconds later. Here a new
 * InterstitialAd or RewardedVideoAd is created for every load attempt. Its listener is built
 * inside the load method, so reward tracking and the rewarded close result are handled there. A
 * failed or closed ad is destroyed before the next one is requested.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.lorrolix.common.LorroLixCallback;

import app.ads2.AdHost;
import app.ads2.AdHost.AdId;
import app.ads2.Lifecycle;
import app.media.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class FacebookAdService extends Handler implements AdHost, Lifecycle {

    public Activity activity;

    public AdId[] interstitialUnits;
    /**
     * The ad of the latest interstitial attempt; it is replaced on every load.
     */
    public InterstitialAd interstitialAd;
    public RewardedVideoAd rewardedVideoAd;
    public LorroLixCallback callback;

    public AdId interstitialUnit;
    public AdId rewardedUnit;
    /**
     * Reset at each rewarded load, set by onRewardedVideoCompleted, and read on close to choose
     * the result message.
     */
    public boolean rewardGranted = false;
    /**
     * Both flags are true from a load request until its listener reports success or error. The
     * show messages check them to avoid starting a parallel chain.
     */
    public boolean interstitialLoading = false;
    public boolean rewardedLoading = false;
    /**
     * Holds the 20-second rewarded retry task, while rewardedTimer holds the interstitial retry
     * task.
     */
    public Timer rewardTimer = new Timer();
    public Timer rewardedTimer = new Timer();
    /** Set by onDestroy, after which no retry is scheduled on the cancelled timers (they would throw). */
    public boolean destroyed = false;

    /**
     * Initializes Audience Network only when it is not yet initialized; the outcome is only
     * logged. No ad is created here, and prepare or show starts the first load.
     */
    public FacebookAdService(Activity activity, AdId[] allUnits, AdId[] interstitialUnits, AdId[] rewardedUnits) {
        this.activity = activity;
        this.interstitialUnits = interstitialUnits;
        this.rewardedUnits = rewardedUnits;

        if (!AudienceNetworkAds.isInitialized(activity)) {
            AudienceNetworkAds
                    .buildInitSettings(activity)
                    .withInitListener(new AudienceNetworkAds.InitListener() {
                        @Override
                        public void onInitialized(AudienceNetworkAds.InitResult result) {
                            LogUtil.info("FacebookAdService.initialize() -isSuccess=" + result.isSuccess() +
                                    ", message=" + result.getMessage());
                        }
                    })
                    .initialize();
        }

        // Enables app event logging for this activity.
        AppEventsLogger.activateApp(activity);
    }

    /**
     * Assigned in the constructor above.
     */
    public AdId[] rewardedUnits;

    @Override
    public void create() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Releases the ads currently held, then sets the flag and cancels both timers so no retry task
     * runs or is scheduled afterwards.
     */
    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
        destroyed = true;
        rewardTimer.cancel();
        rewardedTimer.cancel();
    }

    @Override
    public void prepare() {
        // Message 3 begins the interstitial chain at index 0.
        sendEmptyMessage(3);
    }

    @Override
    public void setCallback(LorroLixCallback callback) {
        // Message 6 shows the loaded rewarded ad, or starts loading one if none is ready and none
        // is loading.
        this.callback = callback;
        sendEmptyMessage(6);
    }

    @Override
    public boolean isReady() {
        // True only between a successful rewarded load and the next load start or close of the
        // shown ad.
        return rewardedUnit != null;
    }

    @Override
    public void show() {
        // Message 5 restarts rewarded loading at index 0, replacing any ad already loaded.
        sendEmptyMessage(5);
    }

    @Override
    public AdId getResultHandler() {
        // Returns the unit of the loaded, not-yet-displayed interstitial, or null.
        return interstitialUnit;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes match AdmobAdService: 3 loads the interstitial, 4 shows or loads it, 5
        // loads the rewarded ad, and 6 shows or loads it.
        switch (msg.what) {
            case 3:
                loadInterstitialAd(0);
                break;
            case 4:
                LogUtil.debug("FacebookAdService.innerShowInterstitialAd()");
                // interstitialAd is assigned before its load begins, so a non-null unit means the
                // current ad finished loading.
                boolean canShowInterstitialAd = interstitialUnit != null;
                if (canShowInterstitialAd) {
                    interstitialAd.show();
                } else if (!interstitialLoading) {
                    LogUtil.debug("FacebookAdService.innerShowInterstitialAd() - canShowInterstitialAd = false");
                    loadInterstitialAd(0);
                }
                break;
            case 5:
                loadRewardedAd(0);
                break;
            case 6:
                LogUtil.debug("FacebookAdService.innerShowRewardedAd()");
                if (isReady()) {
                    rewardedVideoAd.show();
                } else if (!rewardedLoading) {
                    loadRewardedAd(0);
                }
                break;
        }
    }

    /**
     * An index past the array end does nothing and ends the chain. For example, with 2 units, an
     * error at 0 loads 1, and an error at 1 schedules a retry that posts message 3 and starts
     * again at 0.
     */
    public final void loadInterstitialAd(int index) {
        if (index < interstitialUnits.length) {
            AdId unit = interstitialUnits[index];
            LogUtil.debug("FacebookAdService.innerLoadInterstitialAd() - adID=" + unit);
            interstitialAd = new InterstitialAd(activity, unit.unitId);
            // Create listeners for the Interstitial Ad
            final InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    LogUtil.debug("FacebookAdService.innerLoadInterstitialAd.onInterstitialDisplayed() - adID=" + unit);
                    // Cleared on display so a repeated dismiss call cannot show the same ad twice.
                    interstitialUnit = null;
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    LogUtil.debug("FacebookAdService.innerLoadInterstitialAd.onInterstitialDismissed() - adID=" + unit);
                    interstitialUnit = null;
                    interstitialLoading = false;
                    // The dismissed ad is released before a fresh one is loaded from the first
                    // unit.
                    ad.destroy();
                    loadInterstitialAd(0);
                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError error) {
                    LogUtil.debug("FacebookAdService.innerLoadInterstitialAd.onError() - adID= " +
                            unit + ",errorCode=" + error.getErrorCode() +
                            ",errorMessage=" + error.getErrorMessage());
                    interstitialLoading = false;
                    // The failed ad is released before the next unit gets a new ad object.
                    interstitialAd.destroy();
                    if (index < interstitialUnits.length - 1) {
                        loadInterstitialAd(index + 1);
                    } else if (!destroyed) {
                        rewardedTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The retry is skipped if another load succeeded while the task
                                // waited.
                                boolean canShowInterstitialAd = interstitialUnit != null;
                                if (!canShowInterstitialAd) {
                                    sendEmptyMessage(3);
                                }
                            }
                        }, 1000 * 20);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    LogUtil.debug("FacebookAdService.innerLoadInterstitialAd.onAdLoaded() - adID=" + unit);
                    // Marks this unit ready; message 4 can now show the ad.
                    interstitialUnit = unit;
                    interstitialLoading = false;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    LogUtil.debug("FacebookAdService.innerLoadInterstitialAd.onAdClicked() - adID=" + unit);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    LogUtil.debug("FacebookAdService.innerLoadInterstitialAd.onLoggingImpression() - adID=" + unit);
                }
            };

            // Readiness is cleared and loading is marked before the request, so show requests
            // during the load start nothing new.
            interstitialLoading = true;
            interstitialUnit = null;
            // The listener is attached through the load config, so it sees only this attempt's
            // unit and index.
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        }
    }

    @Override
    public void setMuted(boolean muted) {
        // Posts code 1 when muted and code 2 otherwise.
        sendEmptyMessage(muted ? 1 : 2);
    }

    @Override
    public AdId getRewardHandler() {
        // Returns the unit of the loaded rewarded ad, or null.
        return rewardedUnit;
    }

    @Override
    public void dismiss() {
        // Message 4 shows the interstitial if it is loaded, or starts a load.
        sendEmptyMessage(4);
    }

    /**
     * Each attempt creates a new RewardedVideoAd whose listener captures the unit and index. The
     * listener handles the fallback chain, the reward flag, the result report on close and the
     * next reload.
     */
    public final void loadRewardedAd(int index) {
        if (index < rewardedUnits.length) {
            AdId adUnit = rewardedUnits[index];
            LogUtil.debug("FacebookAdService.innerLoadRewardedAd() - adID=" + adUnit);

            rewardedVideoAd = new RewardedVideoAd(activity, adUnit.unitId);
            RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
                @Override
                public void onError(Ad ad, com.facebook.ads.AdError error) {
                    // Rewarded video ad failed to load
                    LogUtil.debug("FacebookAdService.innerLoadRewardedAd.onError() - adID=" + adUnit +
                            ",errorCode=" + error.getErrorCode() + ",errorMessage=" + error.getErrorMessage());
                    rewardedLoading = false;
                    // The failed ad is released before the next attempt replaces the field.
                    rewardedVideoAd.destroy();
                    if (index < rewardedUnits.length - 1) {
                        loadRewardedAd(index + 1);
                    } else if (!destroyed) {
                        rewardTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Recheck readiness so the timer does not restart a chain that has
                                // already succeeded.
                                boolean canShowInterstitialAd = isReady();
                                if (!canShowInterstitialAd) {
                                    sendEmptyMessage(5);
                                }
                            }
                        }, 1000 * 20);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    LogUtil.debug("FacebookAdService.innerLoadRewardedAd.onAdLoaded() - adID=" + adUnit);
                    rewardedUnit = adUnit;
                    rewardedLoading = false;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Rewarded Video ad clicked
                    LogUtil.debug("FacebookAdService.innerLoadRewardedAd.onAdClicked() - adID=" + adUnit);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Rewarded Video ad impression
                    LogUtil.debug("FacebookAdService.innerLoadRewardedAd.onLoggingImpression() - adID=" + adUnit);
                }

                @Override
                public void onRewardedVideoCompleted() {
                    // Rewarded Video View Complete - the reward is granted
                    LogUtil.debug("FacebookAdService.innerLoadRewardedAd.onRewardedVideoCompleted() - adID=" + adUnit);
                    // Records the reward so the close handler reports success.
                    rewardGranted = true;
                }

                @Override
                public void onRewardedVideoClosed() {
                    // The Rewarded Video ad was closed
                    LogUtil.debug("FacebookAdService.innerLoadRewardedAd.onRewardedVideoClosed() - adID=" + adUnit);
                    // With no callback set, no result is sent, but the ad is still released and
                    // reloaded.
                    if (callback != null) {
                        final LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
                        if (rewardGranted) {
                            data.result = true;
                            data.msg = "ad_watch_success";
                        } else {
                            data.result = false;
                            data.msg = "ad_not_watch_finished";
                        }
                        // Delivers the result on the libGDX application thread rather than the
                        // SDK's thread.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                callback.callback(data);
                            }
                        });
                    }
                    //允许继续加载广告
                    rewardedUnit = null;
                    // The closed ad is released, then a new chain starts at the first unit, which
                    // also resets rewardGranted.
                    rewardedVideoAd.destroy();
                    loadRewardedAd(0);
                }
            };

            // Readiness and the reward flag are reset before the request, so a stale reward cannot
            // count for the new ad.
            rewardedUnit = null;
            rewardGranted = false;
            rewardedLoading = true;
            rewardedVideoAd.loadAd(
                    rewardedVideoAd.buildLoadAdConfig()
                            .withAdListener(rewardedVideoAdListener)
                            .build());
        }
    }

    @Override
    public String toString() {
        // Returns a fixed name rather than the state of the service.
        return "FacebookAdService";
    }

}
