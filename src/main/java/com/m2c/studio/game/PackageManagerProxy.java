// Thin wrapper over the real PackageManager. getApplicationInfo hands back the ApplicationInfo,
// whose flags and metaData its callers read.
package com.m2c.studio.game;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class PackageManagerProxy {
    private final Context context;

    public PackageManagerProxy(Context context) {
        this.context = context;
    }

    /**
     * Throws NameNotFoundException when the package is not installed. metaData is filled only when
     * flags ask for it, such as GET_META_DATA.
     */
    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }
}
