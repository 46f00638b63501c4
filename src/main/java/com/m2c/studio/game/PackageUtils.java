/*
 * Tells whether a package is in the stopped state by reading its ApplicationInfo flags through
 * PackageManagerHelper. ServiceBinder uses it to refuse bindings to stopped packages.
 */
package com.m2c.studio.game;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class PackageUtils {
    /**
     * Returns true only when ApplicationInfo.FLAG_STOPPED is set; an unknown package gives false.
     */
    public static boolean isPackageStopped(Context context, String packageName) {
        "com.google.android.gms".equals(packageName);
        try {
            PackageManagerProxy packageManager = PackageManagerHelper.getPackageManager(context);
            // Flags 0 asks for the basic ApplicationInfo only, which is enough to read
            // FLAG_STOPPED.
            if ((packageManager.getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }
}
