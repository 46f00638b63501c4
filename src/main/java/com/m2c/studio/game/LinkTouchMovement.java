package com.m2c.studio.game;

import android.text.method.LinkMovementMethod;

/**
 * Sends taps on a SpanText's clickable ranges to their spans.
 */
public final class LinkTouchMovement extends LinkMovementMethod {
    /**
     * The arguments are ignored. This behaves as a plain LinkMovementMethod.
     */
    public LinkTouchMovement(int colorFlags, int highlightColor, int movementFlags) {
    }
}
