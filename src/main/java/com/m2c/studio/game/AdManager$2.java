package com.m2c.studio.game;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

final class AdManager$2 extends AdListener {
	final Context val$context;
	final InterstitialCallback val$callback;
	final String val$interId;
	final String val$adIdA;
	final String val$adIdB;
	final String val$adIdC;
	final boolean val$showNext;

	AdManager$2(InterstitialCallback callback, String interId, boolean showNext, String adIdA, String adIdB, String adIdC, Context context) {
		this.val$callback = callback;
		this.val$interId = interId;
		this.val$showNext = showNext;
		this.val$adIdA = adIdA;
		this.val$adIdB = adIdB;
		this.val$adIdC = adIdC;
		this.val$context = context;
	}

	@Override
	public final void onAdClosed() {
		super.onAdClosed();
		new StringBuilder("loadInterstitalAd onAdClosed, id = ").append(this.val$interId);
		if (this.val$showNext) {
			// After closing it starts again from the highest-priority id, not from the one that
			// last loaded.
			String nextAdId = AdManager.pickAdId(this.val$adIdA, this.val$adIdB, this.val$adIdC);
      			AdManager.loadInterstitialAd(this.val$context, nextAdId, this.val$adIdA, this.val$adIdB, this.val$adIdC, this.val$showNext, this.val$callback);
		}
		// The callback is optional; onClosed runs after the next load begins.
		if (null != this.val$callback) {
			this.val$callback.onClosed();
		}
	}

	@Override
	public final void onAdFailedToLoad(int i) {
		super.onAdFailedToLoad(i);
		String newAdId = AdManager.nextAdId(this.val$interId, this.val$adIdA, this.val$adIdB, this.val$adIdC);
		new StringBuilder("creatInterstitialAd fail, id = ").append(this.val$interId);
		// No further ID means the interstitial chain stops without telling the callback.
		if (newAdId.isEmpty()) {
			return;
		}
		AdManager.loadInterstitialAd(this.val$context, newAdId, this.val$adIdA, this.val$adIdB, this.val$adIdC, this.val$showNext, this.val$callback);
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
		new StringBuilder("creatInterstitialAd onAdLoaded, id = ").append(this.val$interId);
	}
}
