// Entry point for PackageManagerProxy.
package com.m2c.studio.game;

import android.content.Context;

public final class PackageManagerHelper {
    private PackageManagerHelper() {
    }

    /**
     * Returns a new proxy on each call, bound to the context passed in.
     */
    public static PackageManagerProxy getPackageManager(Context context) {
        return new PackageManagerProxy(context);
    }
}
