// Stands in for the Google Mobile Ads MobileAds entry point: initialize only records the app id.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static String appId;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        // Only stores the id; the real SDK starts its ad services.
        appId = applicationCode;
    }
}
