package com.m2c.studio.game;

import android.graphics.Bitmap;

/**
 * A promoted app from the promote_apps.json asset: package, title, description, the asset path
 * of its icon, and the icon itself once loaded.
 */
public final class PromoteResult {
    public String pkg;
    public String title;
    public String des;
    public String icon;
    /**
     * Transient, so Gson neither reads nor writes it. PromoteManager fills it in.
     */
    public transient Bitmap bitmap;
}
