// Platform version checks by Build.VERSION.SDK_INT.
package com.m2c.studio.game;

import android.os.Build;

/**
 * Each check uses >=, so it stays true on every later release; KITKAT_WATCH is API 20, LOLLIPOP is
 * 21, O is 26 and P is 28.
 */
public final class PlatformChecks {
    private PlatformChecks() {
    }

    public static boolean isAtLeastKitKatWatch() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
    }

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
