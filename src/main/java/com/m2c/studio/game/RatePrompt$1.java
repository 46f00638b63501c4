package com.m2c.studio.game;

import android.app.Activity;
import android.view.View;

public final class RatePrompt$1
  implements View.OnClickListener
{
  final Activity activity;
  final RatePrompt.RatingCallback callback;
  final PopupDialog dialog;

  public RatePrompt$1(Activity paramActivity, RatePrompt.RatingCallback paramRatingCallback, PopupDialog paramPopupDialog)
  {
    this.activity = paramActivity;
    this.callback = paramRatingCallback;
    this.dialog = paramPopupDialog;
  }
  
  public final void onClick(View paramView)
  {
    // Stored before the callback runs, so the flag persists even if the callback throws.
    PrefsUtil.markShown(this.activity, "vote_donshow");
    // The callback is optional. With null, the button only marks the flag and dismisses.
    if (this.callback != null) {
      this.callback.onConfirm();
    }
    this.dialog.dismiss();
  }
}
