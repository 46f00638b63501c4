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

/**
 * Shows a loaded interstitial, or else an exit dialog listing promoted apps that are not yet
 * installed.
 */
public final class InterstitialManager
{
    private static InterstitialManager instance;
    InterstitialAd interstitialAd;
    public Activity activity;
    public boolean  exitOnDismiss = false;
    
    /**
     * Created on first call and never replaced, so every caller shares the same activity and
     * exitOnDismiss.
     */
    public static InterstitialManager getInstance()
    {
        if (instance == null) {
            instance = new InterstitialManager();
        }
        return instance;
    }
    
    public final void showAdOrExitDialog()
    {
        if ((this.interstitialAd != null) && (this.interstitialAd.isLoaded()))
        {
            this.interstitialAd.show();
            return;
        }
        // The ad path needs no activity, but the dialog does. Set activity before calling this
        // whenever no ad may be loaded.
        if (this.activity == null) {
            throw new NullPointerException("Activity could not be null");
        }
        final Activity iam = this.activity;
        final View localView = LayoutInflater.from(iam).inflate(R.layout.exit, null);
        final PopupDialog localPopupDialog = new PopupDialog.Builder(iam).setView(localView).fillWidth().noTitle().create();
        Animation localAnimation = AnimationUtils.loadAnimation(iam, R.anim.smart_scale);
        AutoLineFeedLayout localAutoLineFeedLayout = (AutoLineFeedLayout)localView.findViewById(R.id.feature_layout);
        Iterator localIterator = AdController.getIconApps(iam).iterator();
        while (localIterator.hasNext())
        {
            PromoteResult localPromoteResult = (PromoteResult)localIterator.next();
            // Null entries and apps already installed are left out of the list.
            if ((localPromoteResult != null) && (!AppUtils.isPackageInstalled(iam, localPromoteResult.pkg)))
            {
                final Bitmap localBitmap = localPromoteResult.bitmap;
                final String pkg = localPromoteResult.pkg;
                // An item needs both an icon and a package name, otherwise it is skipped.
                if ((localBitmap != null) && (!TextUtils.isEmpty(pkg)))
                {
                    View localView2 = View.inflate(iam, R.layout.layout_item_feature_app, null);
                    ((ImageView)localView2.findViewById(R.id.iv_icon)).setImageBitmap(localBitmap);
                    ((TextView)localView2.findViewById(R.id.tv_title)).setText(localPromoteResult.title);
                    localView2.setOnClickListener(new View.OnClickListener()
                    {
                        public final void onClick(View paramAnonymousView)
                        {
                            // Opens the app if it is installed, else its store page.
                            AppLauncher.launch(activity, pkg);
                        }
                    });
                    // One Animation instance is shared by every item, so all items animate
                    // together.
                    localView2.setAnimation(localAnimation);
                    localAutoLineFeedLayout.addView(localView2);
                }
            }
        }
        TextView localTextView1 = (TextView)localView.findViewById(R.id.tv_cancel);
        localTextView1.setOnTouchListener(new PressScaleListener());
        localTextView1.setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View paramAnonymousView)
            {
                localPopupDialog.dismiss();
            }
        });
        TextView localTextView2 = (TextView)localView.findViewById(R.id.tv_exit);
        localTextView2.setOnTouchListener(new PressScaleListener());
            localTextView2.setOnClickListener(new View.OnClickListener()
            {
                public final void onClick(View paramAnonymousView)
                {
                    try
                    {
                        // Dismissed before leaving, so the dialog is not left attached to the
                        // activity's window.
                        localPopupDialog.dismiss();
                        AppUtils.goHome(activity, exitOnDismiss);
                        return;
                    }
                    catch (Exception localException)
                    {
                        localException.printStackTrace();
                    }
                }
            });
            try
            {
                // Showing a dialog on a finishing or destroyed activity fails with a bad window
                // token, so the dialog is dropped instead.
                if ((!iam.isFinishing()) && (!iam.isDestroyed()))
                {
                    // A transparent window background lets the layout's own background define the
                    // dialog's shape.
                    localPopupDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    localPopupDialog.show();
                }
                return;
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
            }
    }

    public static final class ExitInterstitialCallback
        extends InterstitialCallback
    {
        final InterstitialManager manager;

        public ExitInterstitialCallback(InterstitialManager paramManager)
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
}
