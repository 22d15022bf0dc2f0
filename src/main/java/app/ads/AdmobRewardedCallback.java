/*
 * Turns the end of a shown rewarded ad into a result for the service's callback, delivered on the
 * libGDX application thread through Gdx.app.postRunnable. onUserEarnedReward sets the service's
 * rewardGranted flag, and onRewardedAdClosed reads it to pick "ad_watch_success" or
 * "ad_not_watch_finished". So a success is reported only if the reward arrives before the close.
 * After a close, the service starts loading the next rewarded ad.
 */
package app.ads;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLixCallback;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import app.media.LogUtil;

public class AdmobRewardedCallback extends RewardedAdCallback {

    public final AdmobAdService adService;

    public AdmobRewardedCallback(AdmobAdService adService) {
        this.adService = adService;
    }

    @Override
    public void onRewardedAdOpened() {
        LogUtil.info("AdmobAdService.innerShowRewardedAd() - onRewardedAdOpened()");
    }

    @Override
    public void onRewardedAdClosed() {
        LogUtil.info("AdmobAdService.innerShowRewardedAd() - onRewardedAdClosed()");
        // With no callback set, no result is sent, but the reload below still runs.
        if (adService.callback != null) {
            LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
            if (adService.rewardGranted) {
                data.result = true;
                data.msg = "ad_watch_success";
            } else {
                data.result = false;
                data.msg = "ad_not_watch_finished";
            }
            // Hands the result to the game thread instead of calling the receiver on the SDK's
            // thread.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    adService.callback.callback(data);
                }
            });
        }
        //允许继续加载广告
        adService.rewardedUnit = null;
        // Restarts at the first unit; loadRewardedAd also resets rewardGranted for the next ad.
        adService.loadRewardedAd(0);
    }

    @Override
    public void onRewardedAdFailedToShow(AdError adError) {
        LogUtil.info("AdmobAdService.innerShowRewardedAd() - onRewardedAdFailedToShow() - adError=" + adError);
        if (adService.callback != null) {
            LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
            data.result = false;
            data.msg = "ad_not_watch_finished";
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    adService.callback.callback(data);
                }
            });
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        LogUtil.info("AdmobAdService.innerShowRewardedAd() - onUserEarnedReward() - rewardItem=" + rewardItem);
        adService.rewardGranted = true;
    }

}
