/*
 * Logs the Google Mobile Ads initialization status once the SDK reports it; the service passed to
 * the constructor is not kept.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.media.LogUtil;

public class AdmobInitListener implements OnInitializationCompleteListener {

    public AdmobInitListener(AdmobAdService adService) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        LogUtil.info("AdmobAdService.initialize() - initializationStatus=" + initializationStatus);
    }

}
