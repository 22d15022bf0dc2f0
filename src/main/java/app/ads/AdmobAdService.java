/*
 * Serves interstitial and rewarded ads through the Google Mobile Ads SDK. prepare, show,
 * setCallback and dismiss only post a message code, so the actual load or show runs later in
 * handleMessage on this handler's thread. Each ad kind walks its array of unit ids from index 0,
 * and a failed load moves on to the next index. After the last index fails, a 20-second timer task
 * posts a fresh load unless an ad became ready in the meantime. Readiness lives in
 * interstitialUnit and rewardedUnit, and AdmobRewardedLoadCallback and AdmobRewardedCallback write
 * the rewarded fields of this object directly.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.lorrolix.common.LorroLixCallback;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.ads2.AdHost;
import app.ads2.AdHost.AdId;
import app.ads2.Lifecycle;
import app.media.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class AdmobAdService extends Handler implements AdHost, Lifecycle {

    /**
     * Used to create every ad object and as the host when the rewarded ad is shown.
     */
    public Activity activity;

    public AdId[] interstitialUnits;
    public InterstitialAd[] interstitialAds;
    public RewardedAd rewardedAd;
    public LorroLixCallback callback;

    public AdId interstitialUnit;
    public AdId rewardedUnit;
    /**
     * Reset to false at each rewarded load and set by AdmobRewardedCallback.onUserEarnedReward. On
     * close it is read to choose between the success and not-finished results.
     */
    public boolean rewardGranted = false;
    /**
     * Both flags are true from the loadAd call until that attempt's load callback runs. The show
     * messages check them so a show request does not start a second load chain while one is
     * running.
     */
    public boolean interstitialLoading = false;
    public boolean rewardedLoading = false;
    /**
     * Holds the 20-second retry task of the interstitial chain. rewardedTimer holds the rewarded
     * retry, which AdmobRewardedLoadCallback schedules.
     */
    public Timer rewardTimer = new Timer();
    public Timer rewardedTimer = new Timer();
    /** Set by onDestroy, after which no retry is scheduled on the cancelled timers (they would throw). */
    public boolean destroyed = false;

    /**
     * Starts SDK initialization asynchronously and builds one InterstitialAd per interstitial unit
     * up front; these are reused on every reload. Rewarded ads are instead created anew in each
     * loadRewardedAd call. Both unit arrays must be non-null, and an empty array makes the
     * matching load calls do nothing.
     */
    public AdmobAdService(Activity activity, AdId[] allUnits, AdId[] interstitialUnits, AdId[] rewardedUnits) {
        this.activity = activity;
        this.interstitialUnits = interstitialUnits;
        this.rewardedUnits = rewardedUnits;

        MobileAds.initialize(activity, new AdmobInitListener(this));

        // Applies a default configuration with no extra request settings.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());

        //创建插屏广告
        interstitialAds = new InterstitialAd[interstitialUnits.length];
        // Slot j of interstitialAds pairs with slot j of interstitialUnits, so loadInterstitialAd
        // can pick both with one index.
        for (int j = 0; j < interstitialUnits.length; j++) {
            AdId unit = interstitialUnits[j];
            InterstitialAd interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(unit.unitId);
            interstitialAds[j] = interstitialAd;
        }
    }

    /**
     * Declared after the constructor but assigned inside it.
     */
    public AdId[] rewardedUnits;
    /**
     * The element of interstitialAds most recently picked by loadInterstitialAd, which is the one
     * shown on message 4. It stays null until the first load.
     */
    public InterstitialAd interstitialAd;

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
     * Cancelling drops any pending retry task. The flag then keeps later failure callbacks from
     * scheduling on the cancelled timers.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        rewardTimer.cancel();
        rewardedTimer.cancel();
    }

    /**
     * Starts the interstitial chain at index 0 by posting message 3.
     */
    @Override
    public void prepare() {
        sendEmptyMessage(3);
    }

    /**
     * Stores the receiver of the rewarded result. Message 6 then shows the rewarded ad if one is
     * loaded, or starts loading one.
     */
    @Override
    public void setCallback(LorroLixCallback callback) {
        this.callback = callback;
        sendEmptyMessage(6);
    }

    /**
     * Reports only rewarded readiness: a unit is set from a successful load until the next load
     * starts or the shown ad closes.
     */
    @Override
    public boolean isReady() {
        return rewardedUnit != null;
    }

    /**
     * Message 5 restarts rewarded loading from index 0, which drops any ad that is already loaded.
     */
    @Override
    public void show() {
        sendEmptyMessage(5);
    }

    /**
     * Returns the unit of the interstitial that is loaded and not yet opened, or null.
     */
    @Override
    public AdId getResultHandler() {
        return interstitialUnit;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes: 3 loads the interstitial, 4 shows it or loads one, 5 loads the rewarded
        // ad, and 6 shows it or loads one. Any other code falls through with no action.
        switch (msg.what) {
            case 3:
                loadInterstitialAd(0);
                break;
            case 4:
                boolean canShowInterstitialAd = interstitialAd != null && interstitialUnit != null;
                if (canShowInterstitialAd) {
                    LogUtil.info("AdmobAdService.innerShowInterstitialAd() - canShowInterstitialAd = true");
                    interstitialAd.show();
                } else if (!interstitialLoading) {
                    LogUtil.info("AdmobAdService.innerShowInterstitialAd() - canShowInterstitialAd = false");
                    // Nothing is ready and no chain is running, so a load begins and a later
                    // dismiss call can show the result.
                    loadInterstitialAd(0);
                }
                break;
            case 5:
                loadRewardedAd(0);
                break;
            case 6:
                if (isReady()) {
                    // A new callback is made for each show; it reports the outcome and triggers
                    // the next load.
                    AdmobRewardedCallback rewardedCallback = new AdmobRewardedCallback(this);
                    rewardedAd.show(activity, rewardedCallback);
                } else if (!rewardedLoading) {
                    loadRewardedAd(0);
                }
                break;
        }
    }

    /**
     * An index at or beyond the array length does nothing, which ends a fallback chain. For
     * example, with 3 units, failures at 0 and 1 lead to calls for 1 and 2. A failure at 2
     * schedules the timer, which posts message 3 and starts again at 0.
     */
    public final void loadInterstitialAd(int index) {
        if (index < interstitialUnits.length) {
            AdId unit = interstitialUnits[index];
            LogUtil.info("AdmobAdService.innerLoadInterstitialAd() - adID=" + unit);
            // Replacing the listener on each call makes the callbacks capture this attempt's unit
            // and index.
            interstitialAd = interstitialAds[index];
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    LogUtil.info("AdmobAdService.innerLoadInterstitialAd.onAdLoaded() - adID=" + unit);
                    interstitialUnit = unit;
                    interstitialLoading = false;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    LogUtil.info("AdmobAdService.innerLoadInterstitialAd.onAdFailedToLoad()," +
                            "loadAdError=" + loadAdError + ",adID=" + unit);
                    interstitialLoading = false;
                    if (index < interstitialUnits.length - 1) {
                        loadInterstitialAd(index + 1);
                    } else if (!destroyed) {
                        rewardTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The retry is skipped if another load succeeded during the wait.
                                boolean canShowInterstitialAd = interstitialAd != null && interstitialUnit != null;
                                if (!canShowInterstitialAd) {
                                    // Posting the message moves the load off the timer thread and
                                    // onto the handler thread.
                                    sendEmptyMessage(3);
                                }
                            }
                        }, 1000 * 20);
                    }
                }

                @Override
                public void onAdOpened() {
                    LogUtil.info("AdmobAdService.innerLoadInterstitialAd.onAdOpened() - adID=" + unit);
                    // Cleared on open so that a second dismiss does not show the same ad again.
                    interstitialUnit = null;
                }

                @Override
                public void onAdClicked() {
                    LogUtil.info("AdmobAdService.innerLoadInterstitialAd.onAdClicked()");
                }

                @Override
                public void onAdLeftApplication() {
                    LogUtil.info("AdmobAdService.innerLoadInterstitialAd.onAdLeftApplication() - adID=" + unit);
                }

                @Override
                public void onAdClosed() {
                    LogUtil.info("AdmobAdService.innerLoadInterstitialAd.onAdClosed() - adID=" + unit);
                    interstitialUnit = null;
                    interstitialLoading = false;
                    // After a close, the chain restarts at the first unit to prepare the next
                    // interstitial.
                    loadInterstitialAd(0);
                }

                @Override
                public void onAdImpression() {
                    LogUtil.info("AdmobAdService.innerLoadInterstitialAd.onAdImpression()");
                }
            });

            // Readiness is cleared before the request, so a dismiss call during the load starts
            // nothing new.
            interstitialLoading = true;
            interstitialUnit = null;
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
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
        // Message 4 shows the loaded interstitial, or starts loading one when none is ready and
        // none is loading.
        sendEmptyMessage(4);
    }

    /**
     * Each attempt builds a new RewardedAd, clears readiness and rewardGranted, and passes
     * AdmobRewardedLoadCallback the unit and index it needs to continue the fallback chain.
     */
    public final void loadRewardedAd(int index) {
        if (index < rewardedUnits.length) {
            AdId adUnit = rewardedUnits[index];
            LogUtil.info("AdmobAdService.innerLoadRewardedAd() - adID=" + adUnit);
            rewardedAd = new RewardedAd(activity, adUnit.unitId);
            AdmobRewardedLoadCallback adLoadCallback = new AdmobRewardedLoadCallback(this, adUnit, index);
            rewardedUnit = null;
            rewardGranted = false;
            rewardedLoading = true;
            rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        }
    }

    @Override
    public String toString() {
        return "AdmobAdService";
    }

}
