/*
 * Receives the outcome of one rewarded load attempt, knowing its unit and its index in the
 * service's rewardedUnits, and drives the service's fallback chain. A success marks the unit
 * ready. A failure tries the next index, and after the last one it schedules a 20-second retry
 * that posts message 5 to restart from index 0 unless the service is ready by then.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.ads2.AdHost.AdId;
import app.media.LogUtil;

import java.util.TimerTask;

public class AdmobRewardedLoadCallback extends RewardedAdLoadCallback {

    public final AdmobAdService adService;
    public final AdId adUnit;
    public final int index;

    public AdmobRewardedLoadCallback(AdmobAdService adService, AdId adUnit, int index) {
        this.adService = adService;
        this.adUnit = adUnit;
        this.index = index;
    }

    @Override
    public void onRewardedAdLoaded() {
        LogUtil.info("AdmobAdService.adLoadCallback.onRewardedAdLoaded() - adID=" + adUnit + ",index=" + index);
        adService.rewardedUnit = adUnit;
        adService.rewardedLoading = false;
    }

    @Override
    public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
        LogUtil.info("AdmobAdService.adLoadCallback.onRewardedAdFailedToLoad() - adID=" + adUnit +
                ",index=" + index + ",loadAdError=" + loadAdError);
        adService.rewardedLoading = false;
        // With 2 units, a failure at index 0 loads index 1, and a failure at index 1 falls to the
        // timer branch.
        if (index < adService.rewardedUnits.length - 1) {
            adService.loadRewardedAd(index + 1);
        } else if (!adService.destroyed) {
            adService.rewardedTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!adService.isReady()) {
                        // Message 5 makes the reload run on the service's handler thread.
                        adService.sendEmptyMessage(5);
                    }
                }
            }, 1000 * 20);
        }
    }

}
