// Stands in for the Google Mobile Ads banner AdView: loading succeeds for any non-empty ad unit id
// and shows a plain "Ad" placeholder of the ad size; results reach the listener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        request.answer(adUnitId, adListener, new Runnable() {
            @Override
            public void run() {
                showPlaceholder();
            }
        });
    }

    private void showPlaceholder() {
        // With no size set this falls back to BANNER; the real AdView throws instead.
        AdSize size = adSize != null ? adSize : AdSize.BANNER;
        float density = getResources().getDisplayMetrics().density;
        int width = size.width == AdSize.FULL_WIDTH
                ? ViewGroup.LayoutParams.MATCH_PARENT : Math.round(size.width * density);
        int height = Math.round(size.height * density);
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.rgb(238, 238, 238));
        removeAllViews();
        addView(placeholder, new FrameLayout.LayoutParams(width, height));
    }
}
