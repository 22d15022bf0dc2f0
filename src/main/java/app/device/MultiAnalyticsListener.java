/*
 * Fans analytics calls out to two loggers built from the same Activity, an ActivityAnalyticsLogger
 * and a FirebaseEventLogger, so callers need to hold only one AnalyticsLogger. Each forwarded call
 * goes to the first delegate and then to the second on the same thread, so an exception from the
 * first keeps the second from getting that call.
 */
package app.device;

import android.app.Activity;

import app.ads2.AnalyticsLogger;

/**
 * 设置多个AnalyticsLogger。
 */
public class MultiAnalyticsListener implements AnalyticsLogger {
    /**
     * Both delegates are public and non-final, so outside code can swap either one after
     * construction.
     */
    public AnalyticsLogger firstDelegate;
    public AnalyticsLogger secondDelegate;

    public MultiAnalyticsListener(Activity app) {
        firstDelegate = new ActivityAnalyticsLogger(app);
        secondDelegate = new FirebaseEventLogger(app);
    }

    @Override
    public void create() {
        firstDelegate.create();
        secondDelegate.create();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void logEvent(String event) {
        firstDelegate.logEvent(event);
        secondDelegate.logEvent(event);
    }

    @Override
    public void logScreen(String screen) {
        firstDelegate.logScreen(screen);
        secondDelegate.logScreen(screen);
    }

    @Override
    public void logError(String error) {
        firstDelegate.logError(error);
        secondDelegate.logError(error);
    }

    @Override
    public void setUserProperty(String property) {
        firstDelegate.setUserProperty(property);
        secondDelegate.setUserProperty(property);
    }

    /**
     * Teardown is forwarded in the same order as the other calls, first delegate before second.
     */
    @Override
    public void onDestroy() {
        firstDelegate.onDestroy();
        secondDelegate.onDestroy();
    }

    @Override
    public void onPause() {
        firstDelegate.onPause();
        secondDelegate.onPause();
    }

    @Override
    public void onResume() {
        firstDelegate.onResume();
        secondDelegate.onResume();
    }

    @Override
    public void onStop() {
        firstDelegate.onStop();
        secondDelegate.onStop();
    }
}
