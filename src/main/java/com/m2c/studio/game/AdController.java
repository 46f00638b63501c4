/*
 * Sets up the mobile ads SDK with an app id built in a static block, keeps the interstitial that
 * AdManager reports as loaded, and shows a promotion dialog for another app. init must run first,
 * because the stored interstitial only exists after its callback fires. showInstallPrompt gives
 * PromoteManager a callback that can show that interstitial. If PromoteManager returns a
 * promotion, the method fills the dialog's icon, title and text and wires each of them to open the
 * promoted package. Show, open and cancel events are logged under the "new_in" category.
 */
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
    /**
     * Written by the loaded callback in init and read by the callback in showInstallPrompt; it
     * stays null until an ad has loaded, and until then requestAd reports false.
     */
    private static InterstitialAd interstitial;
    public static String appId = "";
    public static String appIdPartOne = "0000";
    public static String appIdPartThree = "-0000000";
    public static String appIdPartTwo = "00000";
    static Handler handler = new Handler()
    {
        public final void handleMessage(Message msg)
        {
        }
    };
    
    static
    {
        // Joins the prefix and the parts in the order three, one, two; this runs once when the
        // class loads, so appId is ready before init reads it.
        appId = adPrefix + appIdPartThree + appIdPartOne + appIdPartTwo;
    }
    
    public static ArrayList<PromoteResult> getIconApps(Activity activity)
    {
        return PromoteManager.getExitPromotes(activity);
    }
    
    public static void init(BaseApplication app, AdIds adIds, String appIdSuffix)
    {
    	 BaseApplication.setTag("smartdroid");
    	 // The SDK id is appId, a tilde, then the suffix passed in; for example the suffix "123"
    	 // gives appId + "~123".
    	 MobileAds.initialize(app.getApplicationContext(), AdController.appId + "~" + appIdSuffix);
         // Only onLoaded is overridden, so the ad delivered here is only stored for
         // showInstallPrompt and is not shown from this callback.
         AdManager.showInterstitial(app, adIds, true, new InterstitialCallback()
         {
             public final void onLoaded(InterstitialAd interstitialAd)
             {
                 interstitial = interstitialAd;
             }
         });
    }
    
    public static void showInstallPrompt(final Activity activity)
    {
        AdCallback adCallback = new AdCallback()
        {
            // Returns true only when an interstitial has finished loading and was shown; otherwise
            // PromoteManager gets false.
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
        final PromoteResult promote = PromoteManager.showPromote(activity, adCallback, "smart_default_icon");
        // No promotion means no dialog and no show event.
        if (promote == null) {
            return;
        }
        final View promptView = LayoutInflater.from(activity).inflate(R.layout.en, null);
        // Cancelling the dialog logs new_cancel, the same event the close button logs.
        final PopupDialog dialog = new PopupDialog.Builder(activity).setView(promptView).noTitle().setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            public final void onCancel(DialogInterface dialog)
            {
                AdEventLogger.logEvent(activity, "new_in", "new_cancel", promote.pkg);
            }
        }).create();
        // Shared by the icon, title, message and install button, so a tap on any of them dismisses
        // the dialog, logs new_open, and either starts the installed app or opens its store page.
        View.OnClickListener openListener = new View.OnClickListener()
        {
            public final void onClick(View v)
            {
                dialog.dismiss();
                AdEventLogger.logEvent(activity, "new_in", "new_open", promote.pkg);
                AppLauncher.launch(activity, promote.pkg);
            }
        };
        ImageView icon = promptView.findViewById(R.id.iv_pkg);
        icon.setImageBitmap(promote.bitmap);
        icon.setOnClickListener(openListener);
        TextView title = promptView.findViewById(R.id.tv_title);
        title.setText(promote.title);
        title.setOnClickListener(openListener);
        TextView message = promptView.findViewById(R.id.tv_msg);
        message.setText(promote.des);
        message.setOnClickListener(openListener);
        TextView install = promptView.findViewById(R.id.tv_install);
        install.setOnTouchListener(new PressScaleListener());
        install.setOnClickListener(openListener);
        final ImageView close = promptView.findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View v)
            {
                dialog.dismiss();
                AdEventLogger.logEvent(activity, "new_in", "new_cancel", promote.pkg);
            }
        });
        // The close button is made visible one second (1000 ms) after this is posted; its starting
        // visibility comes from the layout.
        close.postDelayed(new Runnable()
        {
            public final void run()
            {
                close.setVisibility(View.VISIBLE);
            }
        }, 1000L);
        try
        {
            // Showing a dialog on a finishing or destroyed activity is skipped, and any exception
            // from showing is printed and ignored.
            if ((!activity.isFinishing()) && (!activity.isDestroyed()))
            {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Logged even when the dialog was skipped or show threw.
        AdEventLogger.logEvent(activity, "new_in", "new_show", promote.pkg);
    }
}
