/*
 * Opens a promoted package. launch starts the app when it is installed and can be started, and
 * otherwise falls back to its store page through PromoteManager. The class also records in the
 * app's own preferences that the first launch is done.
 */
package com.m2c.studio.game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class AppLauncher
{
    private static final String TAG = "com.m2c.studio.game.awj";
    
    public static void launch(Context context, String pkg)
    {
        if (openInstalledApp(context, pkg)) {
            return;
        }
        PromoteManager.openStorePage(context, pkg);
    }
    
    public static boolean isLaunchAllowed(Context context)
    {
    	return false;
    }
    
    public static void markFirstLaunchDone(Context context)
    {
        // Uses a preferences file named after the package; commit writes synchronously before
        // returning.
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putBoolean("FIRST_LAUNCH", false);
        editor.commit();
    }
    
    private static boolean openInstalledApp(Context context, String pkg)
    {
        if (AppUtils.isPackageInstalled(context, pkg))
        {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            // Any exception from starting the activity yields false, so launch falls back to the
            // store page.
            try
            {
                context.startActivity(launchIntent);
                return true;
            }
            catch (Exception e)
            {
                return false;
            }
        }
        return false;
    }
}
