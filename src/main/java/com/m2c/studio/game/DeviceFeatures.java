/*
 * Answers device-type questions from PackageManager system features. Each answer is cached in a
 * static Boolean on the first call, so later calls skip the package manager and ignore the Context
 * they are given. isWatch checks the watch hardware feature, hasCnFeature checks "cn.google", and
 * isWatchRestricted combines both with the OS level.
 */
package com.m2c.studio.game;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

public final class DeviceFeatures {
    public static Boolean watchCache;
    private static Boolean cnFeature;
    private static Boolean watchFeature;

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public static boolean isWatch(Context context) {
        boolean watch = false;
        // A null cache means the value has not been computed yet; below KitKat Watch the check is
        // skipped and false is cached.
        if (watchFeature == null) {
            if (PlatformChecks.isAtLeastKitKatWatch() && context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                watch = true;
            }
            watchFeature = Boolean.valueOf(watch);
        }
        return watchFeature.booleanValue();
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static boolean isWatchRestricted(Context context) {
        boolean restricted = false;
        if (!isWatch(context)) {
            return false;
        }
        boolean isAtLeastO = PlatformChecks.isAtLeastO();
        // On a watch, the result works out like this: below O it is true; on O but below P it is
        // true only when cn.google is present; on P or later it is false.
        if (!(isAtLeastO && !hasCnFeature(context)) && (!isAtLeastO || !PlatformChecks.isAtLeastP())) {
            restricted = true;
        }
        return restricted;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean hasCnFeature(Context context) {
        boolean hasFeature = true;
        if (cnFeature == null) {
            // Below Lollipop the feature is not queried, and false is cached.
            if (!(PlatformChecks.isAtLeastLollipop() && context.getPackageManager().hasSystemFeature("cn.google"))) {
                hasFeature = false;
            }
            cnFeature = Boolean.valueOf(hasFeature);
        }
        return cnFeature.booleanValue();
    }
}
