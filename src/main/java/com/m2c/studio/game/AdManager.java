/*
 * Loads banner and interstitial ads with the Google Mobile Ads SDK, moving through up to three ad
 * unit IDs when a load fails. showBanner and showInterstitial pick the first non-empty ID with
 * pickAdId and start a load. Each load gets a listener that carries all three IDs. On a failed
 * load, that listener asks nextAdId for the following slot and starts a fresh load with a new
 * AdView or InterstitialAd. A banner goes into its container only after it loads, and an
 * interstitial listener created with showNext reloads from the first ID whenever the ad is closed.
 */
package com.m2c.studio.game;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * 广告管理器：横幅广告（Banner）和插屏广告（Interstitial）的加载入口。
 *
 * <p>每种广告使用 3 个广告 ID，按 A→B→C 的顺序降级。
 */
public final class AdManager {

  private static String adId = "";

  private static boolean hasInitFloatActivity = false;

  /**
   * 根据加载失败的广告 ID 选出下一个候选 ID，没有可用的 ID 时返回空字符串。
   */
  static String nextAdId(String failedId, String adIdA, String adIdB, String adIdC) {
    String nextId = "";
    if (failedId.isEmpty()) {
      pickAdId(adIdA, adIdB, adIdC);
    } else if (!adIdA.isEmpty() && failedId.equals(adIdA)) {
      // Example: with A="a", B="" and C="c", a failure of "a" calls pickAdId("", "", "c") and gets
      // "c", so the empty B slot is skipped.
      nextId = pickAdId("", adIdB, adIdC);
    } else if (!adIdB.isEmpty() && failedId.equals(adIdB)) {
      nextId = pickAdId("", "", adIdC);
    } else if (!adIdC.isEmpty() && failedId.equals(adIdC)) {
      // C has no slot after it, so its failure ends the chain; a non-empty failedId that matches
      // no slot also falls through to the empty result.
      nextId = "";
    }
    return nextId;
  }

  /**
   * 广告初始化入口，当前为空实现。
   */
  public static void init() {
  }

  public static void showBanner(
          Activity activity, int adContainerId, AdIds adIds, AdSize adSize) {
    // findViewById returns null when the layout has no view with this ID; the load still runs, but
    // onAdLoaded then has no container to add the view to.
    ViewGroup adContainer = activity.findViewById(adContainerId);
    String adIdA = adIds.primaryId;
    String adIdB = adIds.secondaryId;
    String adIdC = adIds.tertiaryId;
    // If A is empty, the first load uses B or C; the listener still receives all three IDs, so
    // retries keep the same order.
    String bannerAdId = pickAdId(adIdA, adIdB, adIdC);
    loadBannerAd(activity, adContainer, bannerAdId, adIdA, adIdB, adIdC, adSize, null);
  }

  public static void loadBannerAd(
      final Context context,
      final ViewGroup container,
      final String adUnitId,
      final String adIdA,
      final String adIdB,
      final String adIdC,
      final AdSize adSize,
      final BannerCallback callback) {
    // Every attempt, including every retry, builds its own AdView and hands it to the listener, so
    // onAdLoaded attaches exactly the view that loaded.
    AdView adView = new AdView(context);
    adView.setAdSize(adSize);
    adView.setAdUnitId(adUnitId);
    adView.setAdListener(new BannerAdListener(callback, adUnitId, adIdA, adIdB, adIdC, context, container, adSize, adView));
    adView.loadAd(new AdRequest.Builder().build());
  }

  /**
   * 带回调的完整插屏广告加载方法。
   *
   * <p>使用 3 个广告 ID 实现失败降级。
   *
   * @param context  应用上下文
   * @param adIds    广告 ID 集合
   * @param showNext true=关闭后自动加载下一个广告
   * @param callback 加载结果回调（可为 null）
   */
  public static void showInterstitial(
          Context context, AdIds adIds, boolean showNext, InterstitialCallback callback) {
    String adIdA = adIds.primaryId;
    String adIdB = adIds.secondaryId;
    String adIdC = adIds.tertiaryId;
    String interADId = pickAdId(adIdA, adIdB, adIdC);
    // loadInterstitialAd calls onLoaded on every attempt, so a callback can receive several
    // InterstitialAd instances when earlier IDs fail.
    loadInterstitialAd(context, interADId, adIdA, adIdB, adIdC, showNext, callback);
  }

  /**
   * 广告 ID 选取逻辑（降级策略：A → B → C → 空字符串）。
   * 返回第一个非空的广告 ID。
   */
  static String pickAdId(String adIdA, String adIdB, String adIdC) {
    // Example: ("", "", "c") returns "c", and ("a", "b", "c") returns "a" without looking at B or
    // C.
    if (adIdA.isEmpty()) {
      if (!adIdB.isEmpty()) {
        return adIdB;
      }
      if (!adIdC.isEmpty()) {
        return adIdC;
      }
      return "";
    }
    return adIdA;
  }

  static void loadInterstitialAd(
      final Context context,
      final String interId,
      final String adIdA,
      final String adIdB,
      final String adIdC,
      final boolean showNext,
      final InterstitialCallback callback) {
    InterstitialAd interstitialAd = new InterstitialAd(context);
    interstitialAd.setAdUnitId(interId);
    interstitialAd.setAdListener(new InterstitialAdListener(callback, interId, showNext, adIdA, adIdB, adIdC, context));
    interstitialAd.loadAd(new AdRequest.Builder().build());
    // The holder gets the ad at once and checks isLoaded() before showing it.
    if (callback != null) {
      callback.onLoaded(interstitialAd);
    }
  }

  /**
   * 横幅广告监听：加载失败时换下一个广告 ID 重试，加载成功后放入容器显示。
   */
  static final class BannerAdListener extends AdListener {
    final ViewGroup container;
    final String adIdA;
    final String adIdB;
    final String adIdC;
    final AdSize adSize;
    final AdView adView;
    final BannerCallback callback;
    final Context context;
    final String adId;

    BannerAdListener(BannerCallback callback, String adId, String adIdA, String adIdB, String adIdC, Context context, ViewGroup container, AdSize adSize, AdView adView) {
      this.callback = callback;
      this.adId = adId;
      this.adIdA = adIdA;
      this.adIdB = adIdB;
      this.adIdC = adIdC;
      this.context = context;
      this.container = container;
      this.adSize = adSize;
      this.adView = adView;
    }

    @Override
    public final void onAdClosed() {
      super.onAdClosed();
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
      super.onAdFailedToLoad(errorCode);
      // nextAdId moves forward from the ID that just failed, and an empty result stops retrying,
      // so distinct IDs give at most three attempts per showBanner call.
      String newAdId = AdManager.nextAdId(this.adId, this.adIdA, this.adIdB, this.adIdC);
      new StringBuilder("initBannerAd fail, id = ").append(this.adId);
      if (newAdId.isEmpty()) {
        return;
      }
      AdManager.loadBannerAd(this.context, this.container, newAdId, this.adIdA, this.adIdB, this.adIdC, this.adSize, this.callback);
    }

    @Override
    public final void onAdLeftApplication() {
      super.onAdLeftApplication();
    }

    @Override
    public final void onAdOpened() {
      super.onAdOpened();
    }

    @Override
    public final void onAdClicked() {
      super.onAdClicked();
    }

    @Override
    public final void onAdImpression() {
      super.onAdImpression();
    }

    @Override
    public final void onAdLoaded() {
      super.onAdLoaded();
      new StringBuilder("initBannerAd ok, id = ").append(this.adId);
      // removeAllViews first drops any banner already in the container, so only the new one is
      // shown.
      if (this.container != null) {
        this.container.removeAllViews();
        this.container.addView(this.adView);
        this.container.setVisibility(View.VISIBLE);
      }
    }
  }

  static final class InterstitialAdListener extends AdListener {
    final Context context;
    final InterstitialCallback callback;
    final String interId;
    final String adIdA;
    final String adIdB;
    final String adIdC;
    final boolean showNext;

    InterstitialAdListener(InterstitialCallback callback, String interId, boolean showNext, String adIdA, String adIdB, String adIdC, Context context) {
      this.callback = callback;
      this.interId = interId;
      this.showNext = showNext;
      this.adIdA = adIdA;
      this.adIdB = adIdB;
      this.adIdC = adIdC;
      this.context = context;
    }

    @Override
    public final void onAdClosed() {
      super.onAdClosed();
      new StringBuilder("loadInterstitalAd onAdClosed, id = ").append(this.interId);
      if (this.showNext) {
        // The reload starts again from the first non-empty ID, not from the ID that served the ad
        // just closed.
        String nextAdId = AdManager.pickAdId(this.adIdA, this.adIdB, this.adIdC);
        AdManager.loadInterstitialAd(this.context, nextAdId, this.adIdA, this.adIdB, this.adIdC, this.showNext, this.callback);
      }
      // The reload above calls onLoaded synchronously, so the callback sees the new ad before it
      // receives onClosed for the old one.
      if (null != this.callback) {
        this.callback.onClosed();
      }
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
      super.onAdFailedToLoad(errorCode);
      // Works like the banner retry; showNext and the callback travel with each retry, so an ad
      // that loads from a fallback ID still reloads after it is closed.
      String newAdId = AdManager.nextAdId(this.interId, this.adIdA, this.adIdB, this.adIdC);
      new StringBuilder("creatInterstitialAd fail, id = ").append(this.interId);
      if (newAdId.isEmpty()) {
        return;
      }
      AdManager.loadInterstitialAd(this.context, newAdId, this.adIdA, this.adIdB, this.adIdC, this.showNext, this.callback);
    }

    @Override
    public final void onAdLeftApplication() {
      super.onAdLeftApplication();
    }

    @Override
    public final void onAdOpened() {
      super.onAdOpened();
    }

    @Override
    public final void onAdClicked() {
      super.onAdClicked();
    }

    @Override
    public final void onAdImpression() {
      super.onAdImpression();
    }

    @Override
    public final void onAdLoaded() {
      super.onAdLoaded();
      new StringBuilder("creatInterstitialAd onAdLoaded, id = ").append(this.interId);
    }
  }
}
