package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import com.m2c.studio.game.BoundedCache;

/**
 * Drawable cache bounded to 10 entries by the BoundedCache super constructor.
 */
public final class zak extends BoundedCache<Object, Drawable> {
    public zak() {
        super(10);
    }
}
