/*
 * Stand-in for the Facebook SDK's app events, which no registry serves here: events go to the
 * device log under the tag "AppEventsLogger" instead of to a server.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    public static final String TAG = "AppEventsLogger";

    public final Context context;

    public AppEventsLogger(Context context) {
        this.context = context;
    }

    /** Marks the app as started. */
    public static void activateApp(Context context) {
        Log.i(TAG, "activateApp " + context.getPackageName());
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, eventName + " " + parameters);
    }
}
