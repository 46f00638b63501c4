// Holder for VisibilityChangeCallback, told when an action provider's visibility changes.
package com.m2c.studio.game;

public final class ActionProviderHelper {
    private ActionProviderHelper() {
    }

    /**
     * Takes no arguments, so the listener must read the new visibility itself.
     */
    public interface VisibilityChangeCallback {
        void onVisibilityChanged();
    }
}
