package com.m2c.studio.game;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class RatePrompt$2
  implements View.OnClickListener
{
  final Activity activity;
  final RatePrompt.RatingCallback callback;
  final PopupDialog dialog;

  public RatePrompt$2(Activity paramActivity, RatePrompt.RatingCallback paramRatingCallback, PopupDialog paramPopupDialog)
  {
    this.activity = paramActivity;
    this.callback = paramRatingCallback;
    this.dialog = paramPopupDialog;
  }
  
  /**
   * Opens this app's own store listing. The confirm callback is not called on this path.
   */
  public final void onClick(View paramView)
  {
    PrefsUtil.markShown(this.activity, "vote_donshow");
    Context context = this.activity;
    try
    {
      PrefsUtil.markShown(context, "vote_donshow");
      // The target package is this app's own, so the store page shown is its own listing.
      context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.getPackageName())));
    }
    catch (ActivityNotFoundException | NullPointerException e)
    {
      // no store app to open; the prompt is closed anyway
    }
    // Reached on both success and failure, so the dialog always closes.
    this.dialog.dismiss();
  }
}
