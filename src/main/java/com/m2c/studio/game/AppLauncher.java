package com.m2c.studio.game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class AppLauncher
{
    private static final String TAG = "com.m2c.studio.game.awj";
    
    /**
     * Opens the package if it is installed, otherwise falls back to its store page.
     */
    public static void launch(Context paramContext, String pkg)
    {
        if (openInstalledApp(paramContext, pkg)) {
            return;
        }
        PromoteManager.openStorePage(paramContext, pkg);
    }
    
    public static boolean isLaunchAllowed(Context paramContext)
    {
    	return false;
    }
    
    public static void markFirstLaunchDone(Context paramContext)
    {
        // Uses the preferences file named after the package and sets FIRST_LAUNCH to false.
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences(paramContext.getPackageName(), 0).edit();
        localEditor.putBoolean("FIRST_LAUNCH", false);
        localEditor.commit();
    }
    
    /**
     * Returns true only when startActivity succeeded. Any exception counts as not opened.
     */
    private static boolean openInstalledApp(Context paramContext, String paramString)
    {
        if (AppUtils.isPackageInstalled(paramContext, paramString))
        {
            Intent done = paramContext.getPackageManager().getLaunchIntentForPackage(paramString);
            try
            {
                paramContext.startActivity(done);
                return true;
            }
            catch (Exception localException)
            {
                return false;
            }
        }
        return false;
    }
}
