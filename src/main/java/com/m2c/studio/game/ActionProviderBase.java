// Base for menu items that wrap a framework ActionProvider in an ActionProviderWrapper.
package com.m2c.studio.game;

import android.content.Context;
import android.view.ActionProvider;

abstract class ActionProviderBase {
    final Context context;
    final MenuItemData menuItem;

    ActionProviderBase(Context context, MenuItemData menuItem) {
        this.context = context;
        this.menuItem = menuItem;
    }

    /**
     * Each subclass picks the wrapper type for a framework provider. context and menuItem are kept
     * for subclass use.
     */
    abstract ActionProviderWrapper createWrapper(ActionProvider actionProvider);
}
