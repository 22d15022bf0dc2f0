package lib.common.startup;

import android.app.Activity;

import app.media.LogUtil;

/**
 * Start-up work that MainActivity runs on a thread of its own, before the cloud config is set.
 * Nothing in the program waits for it or reads a result from it, so it only reports that the app
 * has started.
 */
public class BackgroundTask implements Runnable {
    public final Activity activity;

    public BackgroundTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtil.info("BackgroundTask.run() - package=" + activity.getPackageName());
    }
}
