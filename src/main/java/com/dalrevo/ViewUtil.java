package com.dalrevo;

import android.content.Context;

public final class ViewUtil {
    /**
     * Converts dp to whole pixels at the screen's density, rounded.
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds instead of truncating: 3 dp at 1.5 gives 4.5 + 0.5,
        // which is 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
