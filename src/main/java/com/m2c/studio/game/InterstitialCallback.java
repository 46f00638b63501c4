package com.m2c.studio.game;

import com.google.android.gms.ads.InterstitialAd;

/**
 * 插屏广告回调。
 */
public abstract class InterstitialCallback {
    /**
     * 广告关闭后触发。
     */
    public void onClosed() {
    }

    /**
     * @param interstitialAd 插屏广告实例
     */
    public abstract void onLoaded(InterstitialAd interstitialAd);
}
