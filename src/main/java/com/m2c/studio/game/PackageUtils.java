package com.m2c.studio.game;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageUtils {
    /**
     * Returns true only when flag bit 2097152 is set; an unknown package gives false.
     */
    public static boolean isSystemApp(Context context, String packageName) {
        "com.google.android.gms".equals(packageName);
        try {
            PackageManagerProxy packageManager = PackageManagerHelper.getPackageManager(context);
            if ((packageManager.getPackageInfo(packageName, 0).flags & 2097152) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }
}
