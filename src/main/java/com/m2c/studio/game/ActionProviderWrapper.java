// Wraps a framework ActionProvider; by default it has no visibility callback and never overrides
// item visibility.
package com.m2c.studio.game;

import android.content.Context;
import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.View;

class ActionProviderWrapper {
    final Context context;
    final ActionProvider provider;

    ActionProviderWrapper(Context context, ActionProvider provider) {
        this.context = context;
        this.provider = provider;
    }

    public View onCreateActionView(MenuItem menuItem) {
        return provider.onCreateActionView(menuItem);
    }

    /**
     * The callback is dropped, so visibility changes are never reported.
     */
    public void setVisibilityCallback(ActionProviderHelper.VisibilityChangeCallback callback) {
    }

    /**
     * Never overrides, so the item keeps its own visibility. isVisible always answers true.
     */
    public boolean overridesItemVisibility() {
        return false;
    }

    public boolean isVisible() {
        return true;
    }
}
