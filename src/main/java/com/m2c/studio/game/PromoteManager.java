package com.m2c.studio.game;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The apps the app promotes, read from its data asset promote_apps.json, and their store pages.
 */
public final class PromoteManager {
    /**
     * Read on every load(), with no caching.
     */
    private static final String DATA_ASSET = "promote_apps.json";

    private static final class PromoteData {
        int version;
        ArrayList<PromoteResult> apps;
    }

    /**
     * A missing or unreadable asset becomes an IllegalStateException.
     */
    private static PromoteData load(Context context) {
        try (InputStream in = context.getAssets().open(DATA_ASSET)) {
            return new Gson().fromJson(new InputStreamReader(in, "UTF-8"), PromoteData.class);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + DATA_ASSET, e);
        }
    }

    public static int getDataVersion(Context context) {
        return load(context).version;
    }

    /**
     * Every promoted app in the asset's order, with its icon loaded (null if the icon is missing).
     */
    public static ArrayList<PromoteResult> getExitPromotes(Context context) {
        ArrayList<PromoteResult> apps = load(context).apps;
        for (PromoteResult app : apps) {
            try (InputStream in = context.getAssets().open(app.icon)) {
                app.bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // The icon is left null so showPromote can put its default icon in.
                app.bitmap = null;
            }
        }
        return apps;
    }

    /**
     * The first promoted app that is not installed, its icon defaulting to the drawable named
     * defaultIcon; with none left, the callback is asked for an ad instead and null is returned.
     */
    public static PromoteResult showPromote(Activity activity, AdCallback callback, String defaultIcon) {
        // Each call reads the asset again and decodes every icon, even those after the first
        // match.
        for (PromoteResult app : getExitPromotes(activity)) {
            if (!AppUtils.isPackageInstalled(activity, app.pkg)) {
                if (app.bitmap == null) {
                    Resources res = activity.getResources();
                    app.bitmap = BitmapFactory.decodeResource(res,
                            res.getIdentifier(defaultIcon, "drawable", activity.getPackageName()));
                }
                return app;
            }
        }
        // This is reached only when every listed app is installed or the list is empty.
        callback.requestAd();
        return null;
    }

    /**
     * Opens the app's page in the store app, or on the store's web site when no store app is there.
     */
    public static void openStorePage(Context context, String pkg) {
        try {
            // The market: scheme needs a store app. Without one the web page is opened instead. If
            // nothing handles that either, the exception reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
