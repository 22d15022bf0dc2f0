package app.device;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import app.ads2.AnalyticsLogger;

/**
 * Facebook app events implementation: the same events as FirebaseEventLogger, sent to the app
 * events logger of the activity.
 */
public class ActivityAnalyticsLogger implements AnalyticsLogger {
    public AppEventsLogger logger;

    public ActivityAnalyticsLogger(Activity activity) {
        logger = AppEventsLogger.newLogger(activity);
    }

    @Override
    public void create() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * As in FirebaseEventLogger: logEvent sends "startLevel", logScreen "finishLevel" and logError
     * "failLevel", each with its argument under "level".
     */
    @Override
    public void logEvent(String event) {
        logLevel("startLevel", event);
    }

    @Override
    public void logScreen(String screen) {
        logLevel("finishLevel", screen);
    }

    @Override
    public void logError(String error) {
        logLevel("failLevel", error);
    }

    private void logLevel(String name, String level) {
        Bundle bundle = new Bundle();
        bundle.putString("level", level);
        logger.logEvent(name, bundle);
    }

    @Override
    public void setUserProperty(String property) {
        logger.logEvent(property, new Bundle());
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
