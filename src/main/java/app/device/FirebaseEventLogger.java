/*
 * Sends gameplay events to Firebase Analytics. Each logging call maps to a fixed event name and
 * carries its argument under a "level" parameter; the lifecycle hooks do nothing.
 */
package app.device;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads2.AnalyticsLogger;

/**
 * Firebase统计的实现
 */
public class FirebaseEventLogger implements AnalyticsLogger {
    public FirebaseAnalytics analytics;

    public FirebaseEventLogger(Activity activity) {
        analytics = FirebaseAnalytics.getInstance(activity);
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


    @Override
    public void logEvent(String event) {
        // Sent as event "startLevel" with level set to the argument, so logEvent("3") sends
        // startLevel with level "3".
        Bundle bundle = new Bundle();
        bundle.putString("level", event);
        analytics.logEvent("startLevel", bundle);
    }

    @Override
    public void logScreen(String screen) {
        // Sent as a "finishLevel" event that carries the screen string as its level.
        Bundle bundle = new Bundle();
        bundle.putString("level", screen);
        analytics.logEvent("finishLevel", bundle);
    }

    @Override
    public void logError(String error) {
        // Sent as a "failLevel" event that carries the error string as its level.
        Bundle bundle = new Bundle();
        bundle.putString("level", error);
        analytics.logEvent("failLevel", bundle);
    }

    @Override
    public void setUserProperty(String property) {
        // The property string itself becomes the event name, and the event is sent with no
        // parameters.
        Bundle bundle = new Bundle();
        analytics.logEvent(property, bundle);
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
