package com.m2c.studio.game;

import android.content.Context;
import android.util.Log;

/**
 * The app's events go to the Android log, under the tag BaseApplication.setTag stored.
 */
public final class EventTracker {

    public static void track(Context context, String event, String value) {
        // context is unused. Each call logs "event: value" at info level.
        Log.i(BaseApplication.getTag(), event + ": " + value);
    }
}
