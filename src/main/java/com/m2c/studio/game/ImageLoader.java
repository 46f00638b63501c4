/*
 * Sets drawable or raw resources into image views, with one loader per context kept in a weakly
 * keyed static map. load makes a Request for a resource id. Request.into shows it at once or,
 * while paused, records it in pending keyed by view, so a later load into the same view replaces
 * the earlier one. resumeRequests clears the pause, shows every pending load in the order the
 * views were first added and empties the map.
 */
package com.m2c.studio.game;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows resources in image views, one loader per context; a raw GIF shows as its first frame.
 * While a loader is paused its loads wait, and resumeRequests shows the latest one per view.
 */
public final class ImageLoader {
    /**
     * Weak keys let a context be collected once nothing else holds it; forContext is synchronized
     * around this map.
     */
    private static final Map<Context, ImageLoader> loaders = new WeakHashMap<>();
    /**
     * LinkedHashMap keeps insertion order, and putting a view again keeps its original slot.
     */
    private final Map<ImageView, Integer> pending = new LinkedHashMap<>();
    private boolean paused;

    public static synchronized ImageLoader forContext(Context context) {
        ImageLoader loader = loaders.get(context);
        if (loader == null) {
            loader = new ImageLoader();
            loaders.put(context, loader);
        }
        return loader;
    }

    public static ImageLoader forActivity(Activity activity) {
        return forContext(activity);
    }

    public Request load(Integer resId) {
        return new Request(resId);
    }

    public void pauseRequests() {
        paused = true;
    }

    public void resumeRequests() {
        paused = false;
        for (Map.Entry<ImageView, Integer> load : pending.entrySet()) {
            show(load.getKey(), load.getValue());
        }
        pending.clear();
    }

    private static void show(ImageView view, int resId) {
        Resources res = view.getResources();
        if ("raw".equals(res.getResourceTypeName(resId))) {
            view.setImageBitmap(BitmapFactory.decodeStream(res.openRawResource(resId)));
        } else {
            view.setImageResource(resId);
        }
    }

    public final class Request {
        private final int resId;

        Request(int resId) {
            this.resId = resId;
        }

        public void into(ImageView view) {
            if (paused) {
                pending.put(view, resId);
            } else {
                show(view, resId);
            }
        }
    }
}
