/*
 * Sets a boolean key to true in a private preferences file; commit writes synchronously before
 * returning.
 */
package com.m2c.studio.game;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtil
{
    public static void markShown(Context context, String prefKey)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences("___p", Context.MODE_PRIVATE).edit();
        editor.putBoolean(prefKey, true);
        editor.commit();
    }
}
