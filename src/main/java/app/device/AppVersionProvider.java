/*
 * Reports the installed app's version name to the ad layer by reading this package's info from the
 * package manager.
 */
package app.device;

import android.app.Activity;

import app.ads2.AdTag;

/**
 * 获取应用程序的版本
 */
public class AppVersionProvider implements AdTag {
    public Activity activity;

    public AppVersionProvider(Activity app) {
        activity = app;
    }

    @Override
    public String getVersionName() {
        String ans;
        try {
            ans = activity.getApplication().getPackageManager().getPackageInfo(activity.getApplication().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any lookup failure gives an empty string instead of an exception.
            ans = "";
        }
        return ans;
    }
}
