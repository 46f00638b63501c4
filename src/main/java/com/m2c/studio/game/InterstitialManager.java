/*
 * Shows a loaded interstitial when one is held; otherwise it builds an exit dialog listing
 * promoted apps that are not installed. A single shared instance holds the ad, the activity and
 * the exit flag, and the activity must be set before the dialog path runs.
 * ExitInterstitialCallback stores each loaded ad on the manager. When an ad closes, the callback
 * calls showAdOrExitDialog again, so closing an ad leads back into the same choice between showing
 * an ad and showing the exit dialog.
 */
package com.m2c.studio.game;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.leyou.vice.changer.R;
import com.smart.droid.tech.ui.AutoLineFeedLayout;

import java.util.Iterator;

public final class InterstitialManager
{
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static InterstitialManager instance;
    InterstitialAd interstitialAd;
    public Activity activity;
    /**
     * Passed to AppUtils.goHome when the exit button is pressed.
     */
    public boolean  exitOnDismiss = false;
    
    public static InterstitialManager getInstance()
    {
        if (instance == null) {
            instance = new InterstitialManager();
        }
        return instance;
    }
    
    public final void showAdOrExitDialog()
    {
        // A loaded ad takes priority, and in that case the dialog is not built at all.
        if ((this.interstitialAd != null) && (this.interstitialAd.isLoaded()))
        {
            this.interstitialAd.show();
            return;
        }
        // The dialog path needs the activity for inflation, launching apps and the exit action.
        if (this.activity == null) {
            throw new NullPointerException("Activity could not be null");
        }
        final View exitView = LayoutInflater.from(activity).inflate(R.layout.exit, null);
        final PopupDialog dialog = new PopupDialog.Builder(activity).setView(exitView).fillWidth().noTitle().create();
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.smart_scale);
        AutoLineFeedLayout featureLayout = exitView.findViewById(R.id.feature_layout);
        // A promotion is added only if it is non-null, its package is not installed, and it has
        // both an icon and a non-empty package name; any other promotion is skipped without
        // notice.
        Iterator<PromoteResult> iterator = AdController.getIconApps(activity).iterator();
        while (iterator.hasNext())
        {
            PromoteResult promote = iterator.next();
            if ((promote != null) && (!AppUtils.isPackageInstalled(activity, promote.pkg)))
            {
                final Bitmap icon = promote.bitmap;
                final String pkg = promote.pkg;
                if ((icon != null) && (!TextUtils.isEmpty(pkg)))
                {
                    View item = View.inflate(activity, R.layout.layout_item_feature_app, null);
                    ((ImageView)item.findViewById(R.id.iv_icon)).setImageBitmap(icon);
                    ((TextView)item.findViewById(R.id.tv_title)).setText(promote.title);
                    item.setOnClickListener(new View.OnClickListener()
                    {
                        public final void onClick(View v)
                        {
                            AppLauncher.launch(activity, pkg);
                        }
                    });
                    // All items share one Animation instance loaded once above.
                    item.setAnimation(animation);
                    featureLayout.addView(item);
                }
            }
        }
        TextView cancel = exitView.findViewById(R.id.tv_cancel);
        cancel.setOnTouchListener(new PressScaleListener());
        cancel.setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        TextView exit = exitView.findViewById(R.id.tv_exit);
        exit.setOnTouchListener(new PressScaleListener());
            exit.setOnClickListener(new View.OnClickListener()
            {
                public final void onClick(View v)
                {
                    try
                    {
                        dialog.dismiss();
                        AppUtils.goHome(activity, exitOnDismiss);
                        return;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            try
            {
                // A finishing or destroyed activity gets no dialog; exceptions from showing are
                // printed and ignored.
                if ((!activity.isFinishing()) && (!activity.isDestroyed()))
                {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();
                }
                return;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    }

    public static final class ExitInterstitialCallback
        extends InterstitialCallback
    {
        final InterstitialManager manager;

        public ExitInterstitialCallback(InterstitialManager manager)
        {
            this.manager = manager;
        }

        @Override
        public final void onClosed()
        {
            super.onClosed();
            // Closing an ad re-runs the check, so a newly loaded ad is shown, or else the exit
            // dialog is built.
            this.manager.showAdOrExitDialog();
        }

        @Override
        public final void onLoaded(InterstitialAd interstitialAd)
        {
            // Replaces any ad stored earlier.
            this.manager.interstitialAd = interstitialAd;
        }
    }
}
