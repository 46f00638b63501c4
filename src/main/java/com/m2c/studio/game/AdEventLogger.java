/*
 * Sends an event through EventTracker whose value joins the event type, the label and
 * PromoteManager's current data version with underscores.
 */
package com.m2c.studio.game;

import android.content.Context;

/**
 * 事件上报：事件值按 eventType + "_" + label + "_" + 数据版本 拼接。
 */
public final class AdEventLogger {

    public static void logEvent(Context context, String eventId, String eventType, String label) {
        EventTracker.track(
                context,
                eventId,
                eventType + "_" + label + "_" + PromoteManager.getDataVersion(context)
        );
    }
}
