/*
 * Stand-in for Facebook Audience Network: what its interstitial and rewarded video stand-ins share.
 * A load reports "loaded" on the main thread; show() plays the loaded ad at once. Nothing is fetched.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAdStandIn<L> implements Ad {
    public final Context context;
    public final String placementId;
    public L listener;
    /** True from a finished load until the ad is shown or destroyed. */
    public boolean loaded;
    public boolean destroyed;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected FullScreenAdStandIn(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** Tells the listener that the ad has loaded. */
    protected abstract void reportLoaded(L listener);

    /** Tells the listener what happens while the ad is shown, up to its close. */
    protected abstract void reportShown(L listener);

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig<L> config) {
        listener = config.listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = true;
                if (listener != null) {
                    reportLoaded(listener);
                }
            }
        });
    }

    /** Returns false and shows nothing unless an ad is loaded. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    reportShown(listener);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public class LoadConfigBuilder {
        public L listener;

        public LoadConfigBuilder withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig<L> build() {
            return new LoadConfig<L>(listener);
        }
    }

    public static class LoadConfig<L> {
        public final L listener;

        public LoadConfig(L listener) {
            this.listener = listener;
        }
    }
}
