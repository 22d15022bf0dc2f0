/*
 * Stand-in for Facebook Audience Network: a rewarded video. A load reports "loaded" on the main
 * thread; show() plays the loaded video and the user closes it before the end, so it never
 * completes and grants no reward. Nothing is fetched.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    public final Context context;
    public final String placementId;
    public RewardedVideoAdListener listener;
    /** True from a finished load until the video is shown or destroyed. */
    public boolean loaded;
    public boolean destroyed;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RewardedVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
        loadAd();
    }

    /** Loads with the listener of the last config. */
    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(RewardedVideoAd.this);
                }
            }
        });
    }

    /** Returns false and shows nothing unless a video is loaded. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoggingImpression(RewardedVideoAd.this);
                    listener.onRewardedVideoClosed();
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
        public RewardedVideoAdListener listener;

        public LoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }

    public static class LoadConfig {
        public final RewardedVideoAdListener listener;

        public LoadConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }
}
