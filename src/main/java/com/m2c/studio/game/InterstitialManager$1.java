package com.m2c.studio.game;

import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialManager$1
  extends InterstitialCallback
{
  final InterstitialManager manager;

  public InterstitialManager$1(InterstitialManager paramManager)
  {
    this.manager = paramManager;
  }
  
  @Override
  public final void onClosed()
  {
    super.onClosed();
    // The manager is asked again once the ad closes. Unless another ad is loaded by then, this
    // opens the exit dialog.
    this.manager.showAdOrExitDialog();
  }
  
  @Override
  public final void onLoaded(InterstitialAd paramInterstitialAd)
  {
    // Kept so showAdOrExitDialog can show it.
    this.manager.interstitialAd = paramInterstitialAd;
  }
}
