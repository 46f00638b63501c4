/*
 * Reads the app id and an int version from the app's manifest meta-data once, under a lock. Both
 * getters run loadMetadata first and then return the cached static fields.
 */
package com.m2c.studio.game;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import javax.annotation.concurrent.GuardedBy;

public final class MetadataValueReader {
    @GuardedBy("lock")
    private static boolean initialized;
    private static int version;
    private static String appId;
    private static Object lock = new Object();

    public static String getAppId(Context context) {
        loadMetadata(context);
        return appId;
    }

    public static int getVersion(Context context) {
        loadMetadata(context);
        return version;
    }

    private static void loadMetadata(Context context) {
        synchronized (lock) {
            if (!initialized) {
                // The flag is set before the lookup, so a failed or empty lookup is not retried:
                // appId stays null and version stays 0.
                initialized = true;
                String packageName = context.getPackageName();
                PackageManagerProxy packageManager = PackageManagerHelper.getPackageManager(context);
                try {
                    // metaData is null when the manifest declares no meta-data entries, which
                    // leaves both defaults in place.
                    Bundle metaData = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
                    if (metaData != null) {
                        appId = metaData.getString("com.google.app.id");
                        // getInt gives 0 when the key is missing.
                        version = metaData.getInt("com.google.android.gms.version");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // The package being looked up is this app's own, so a failure here is logged
                    // as wtf and leaves the defaults.
                    Log.wtf("MetadataValueReader", "This should never happen.", e);
                }
            }
        }
    }
}
