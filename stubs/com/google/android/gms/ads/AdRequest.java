// Stands in for the Google Mobile Ads AdRequest: an empty request made by its Builder. The
// stand-in's ad service answers it: any non-empty ad unit id loads, an empty one fails.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    private AdRequest() {
    }

    /** Posts the answer to the main looper: onLoaded, then the listener's onAdLoaded, or a failure. */
    void answer(final String adUnitId, final AdListener listener, final Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only the id decides here; the real SDK requests ads online.
                boolean success = adUnitId != null && !adUnitId.isEmpty();
                if (success) {
                    onLoaded.run();
                }
                if (listener != null && success) {
                    listener.onAdLoaded();
                } else if (listener != null) {
                    listener.onAdFailedToLoad(3);
                }
            }
        });
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
