package com.m2c.studio.game;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.leyou.vice.changer.R;

import java.util.ArrayList;

public final class AdController
{
    public static String adPrefix = "ca-app-pub";
    private static InterstitialAd interstitial;
    public static String appId = "";
    public static String appIdPartOne = "0000";
    public static String appIdPartThree = "-0000000";
    public static String appIdPartTwo = "00000";
    static Handler handler = new Handler()
    {
        public final void handleMessage(Message paramAnonymousMessage)
        {
        }
    };
    
    static
    {
        // Runs once when the class loads, so appId is set before init builds the MobileAds id from
        // it.
        appId = adPrefix + appIdPartThree + appIdPartOne + appIdPartTwo;
    }
    
    public static ArrayList<PromoteResult> getIconApps(Activity paramActivity)
    {
        return PromoteManager.getExitPromotes(paramActivity);
    }
    
    public static void init(BaseApplication paramApp, AdIds paramAd, String paramString)
    {
    	 BaseApplication.setTag("smartdroid");
    	 // The id passed on is appId, then "~", then the given suffix.
    	 MobileAds.initialize(paramApp.getApplicationContext(), AdController.appId + "~" + paramString);
         // The loaded ad is kept in interstitial for later use by showInstallPrompt.
         AdManager.showInterstitial(paramApp, paramAd, true, new InterstitialCallback()
         {
             public final void onLoaded(InterstitialAd paramAnonymousInterstitialAd)
             {
                 interstitial = paramAnonymousInterstitialAd;
             }
         });
    }
    
    /**
     * Shows a dialog promoting one app. Nothing is shown when showPromote returns no result.
     */
    public static void showInstallPrompt(final Activity paramActivity)
    {
        AdCallback localAdCallback = new AdCallback()
        {
            // Returns whether an interstitial was shown. Returns false while none is loaded.
            public final boolean requestAd()
            {
                if ((interstitial != null) && (interstitial.isLoaded()))
                {
                    interstitial.show();
                    return true;
                }
                return false;
            }
        };
        final PromoteResult localPromoteResult = PromoteManager.showPromote(paramActivity, localAdCallback, "smart_default_icon");
        if (localPromoteResult == null) {
            return;
        }
        final View localView = LayoutInflater.from(paramActivity).inflate(R.layout.en, null);
        final PopupDialog localPopupDialog = new PopupDialog.Builder(paramActivity).setView(localView).noTitle().setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            public final void onCancel(DialogInterface dialog)
            {
                // A back press and the close icon both log new_cancel, so both ways out are
                // counted the same.
                AdEventLogger.logEvent(paramActivity, "new_in", "new_cancel", localPromoteResult.pkg);
            }
        }).create();
        // Icon, title, message and install button share this listener, so each logs new_open and
        // launches the same package.
        View.OnClickListener localOnClickListener = new View.OnClickListener()
        {
            public final void onClick(View paramAnonymousView)
            {
                localPopupDialog.dismiss();
                AdEventLogger.logEvent(paramActivity, "new_in", "new_open", localPromoteResult.pkg);
                AppLauncher.launch(paramActivity, localPromoteResult.pkg);
            }
        };
        ImageView localImageView1 = (ImageView)localView.findViewById(R.id.iv_pkg);
        localImageView1.setImageBitmap(localPromoteResult.bitmap);
        localImageView1.setOnClickListener(localOnClickListener);
        TextView localTextView1 = (TextView)localView.findViewById(R.id.tv_title);
        localTextView1.setText(localPromoteResult.title);
        localTextView1.setOnClickListener(localOnClickListener);
        TextView localTextView2 = (TextView)localView.findViewById(R.id.tv_msg);
        localTextView2.setText(localPromoteResult.des);
        localTextView2.setOnClickListener(localOnClickListener);
        TextView localTextView3 = (TextView)localView.findViewById(R.id.tv_install);
        localTextView3.setOnTouchListener(new PressScaleListener());
        localTextView3.setOnClickListener(localOnClickListener);
        final ImageView localImageView2 = (ImageView)localView.findViewById(R.id.iv_close);
        localImageView2.setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View paramAnonymousView)
            {
                localPopupDialog.dismiss();
                AdEventLogger.logEvent(paramActivity, "new_in", "new_cancel", localPromoteResult.pkg);
            }
        });
        // The close icon is made visible 1000 ms after the dialog is built.
        localImageView2.postDelayed(new Runnable()
        {
            public final void run()
            {
                localImageView2.setVisibility(View.VISIBLE);
            }
        }, 1000L);
        try
        {
            // Skipped on a finishing or destroyed activity, where showing a dialog would fail.
            if ((!paramActivity.isFinishing()) && (!paramActivity.isDestroyed()))
            {
                localPopupDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                localPopupDialog.show();
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        // Logged after the show attempt, whether or not the dialog actually appeared.
        AdEventLogger.logEvent(paramActivity, "new_in", "new_show", localPromoteResult.pkg);
    }
}
