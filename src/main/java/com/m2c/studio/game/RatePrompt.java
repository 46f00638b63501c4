/*
 * Click handlers for a rating prompt dialog. Both handlers set the "vote_donshow" flag through
 * PrefsUtil and dismiss the dialog. The later handler also calls the optional callback, while the
 * rate handler opens the app's store page through a market URI.
 */
package com.m2c.studio.game;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class RatePrompt
{
    
    /**
     * Called by LaterClickListener after the flag is stored; a null callback is allowed there.
     */
    public interface RatingCallback
    {
        void onConfirm();
    }

    public static final class LaterClickListener
        implements View.OnClickListener
    {
        final Activity activity;
        final RatePrompt.RatingCallback callback;
        final PopupDialog dialog;

        public LaterClickListener(Activity activity, RatePrompt.RatingCallback callback, PopupDialog dialog)
        {
            this.activity = activity;
            this.callback = callback;
            this.dialog = dialog;
        }

        public final void onClick(View v)
        {
            // The flag is stored before the callback runs, so it is kept even if the callback
            // throws.
            PrefsUtil.markShown(this.activity, "vote_donshow");
            if (this.callback != null) {
                this.callback.onConfirm();
            }
            this.dialog.dismiss();
        }
    }

    public static final class RateClickListener
        implements View.OnClickListener
    {
        final Activity activity;
        final RatePrompt.RatingCallback callback;
        final PopupDialog dialog;

        public RateClickListener(Activity activity, RatePrompt.RatingCallback callback, PopupDialog dialog)
        {
            this.activity = activity;
            this.callback = callback;
            this.dialog = dialog;
        }

        public final void onClick(View v)
        {
            PrefsUtil.markShown(this.activity, "vote_donshow");
            try
            {
                PrefsUtil.markShown(this.activity, "vote_donshow");
                // The market URI names this app's own package, taken from getPackageName.
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.activity.getPackageName())));
            }
            catch (ActivityNotFoundException | NullPointerException e)
            {
                // no store app to open; the prompt is closed anyway
            }
            this.dialog.dismiss();
        }
    }
}
