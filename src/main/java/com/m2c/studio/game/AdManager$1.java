package com.m2c.studio.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * 横幅广告监听：加载失败时换下一个广告 ID 重试，加载成功后放入容器显示。
 */
final class AdManager$1 extends AdListener {
	final ViewGroup val$container;
	final String val$adIdA;
	final String val$adIdB;
	final String val$adIdC;
	final AdSize val$adSize;
	final AdView val$adView;
	final BannerCallback val$callback;
	final Context val$context;
	final String val$adId;

	AdManager$1(BannerCallback callback, String adId, String adIdA, String adIdB, String adIdC, Context context, ViewGroup container, AdSize adSize, AdView adView) {
		this.val$callback = callback;
		this.val$adId = adId;
		this.val$adIdA = adIdA;
		this.val$adIdB = adIdB;
		this.val$adIdC = adIdC;
		this.val$context = context;
		this.val$container = container;
		this.val$adSize = adSize;
		this.val$adView = adView;
	}

	@Override
	public final void onAdClosed() {
		super.onAdClosed();
	}

	@Override
	public final void onAdFailedToLoad(int i) {
		super.onAdFailedToLoad(i);
		// Passes the failed id so the next non-empty slot after it is chosen.
		String newAdId = AdManager.nextAdId(this.val$adId, this.val$adIdA, this.val$adIdB, this.val$adIdC);
		new StringBuilder("initBannerAd fail, id = ").append(this.val$adId);
		// An empty id ends retries, so a fully failed chain loads no more.
		if (newAdId.isEmpty()) {
			return;
		}
		AdManager.loadBannerAd(this.val$context, this.val$container, newAdId, this.val$adIdA, this.val$adIdB, this.val$adIdC, this.val$adSize, this.val$callback);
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
		new StringBuilder("initBannerAd ok, id = ").append(this.val$adId);
		// Replaces any earlier view, so only one banner shows in the container.
		if (this.val$container != null) {
			this.val$container.removeAllViews();
			this.val$container.addView(this.val$adView);
			this.val$container.setVisibility(View.VISIBLE);
		}
	}
}
