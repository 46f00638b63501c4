package com.m2c.studio.game;

import android.app.Application;

/**
 * The manifest's application: starts the ads and keeps the log tag the app's events go under.
 */
public class BaseApplication extends Application {
    /**
     * This is the default until setTag runs. EventTracker reads it on every call.
     */
    private static String tag = "BaseApplication";

    public static void setTag(String newTag) {
        tag = newTag;
    }

    public static String getTag() {
        return tag;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Ads start once per process, before any activity is created.
        AdController.init(this, AdConfig.interstitialIds, AdConfig.appIdSuffix);
    }
}
