package com.dalrevo.v2;

import android.app.Activity;

import com.dalrevo.FloatPopup;

/**
 * The floating icon in its second style; it shows the same popup.
 */
public final class FloatPopupV2 {
    /**
     * Uses the instance FloatPopup.getInstance returns for this activity.
     */
    public static void show(Activity activity) {
        FloatPopup.getInstance(activity).show();
    }
}
