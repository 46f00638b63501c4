/*
 * Adapts a platform ActionProvider for an ActionProviderBase. createWrapper wraps the provider in
 * VisibilityListenerWrapper, which forwards view creation and visibility queries straight to it.
 * Once setVisibilityCallback has run, the wrapper is the provider's visibility listener and relays
 * each change to the stored callback.
 */
package com.m2c.studio.game;

import android.content.Context;
import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.View;

final class MenuActionProviderWrapper extends ActionProviderBase {
    MenuActionProviderWrapper(Context context, MenuItemData menuItemData) {
        super(context, menuItemData);
    }

    @Override
    final ActionProviderWrapper createWrapper(ActionProvider actionProvider) {
        return new VisibilityListenerWrapper(this.context, actionProvider);
    }

    final class VisibilityListenerWrapper extends ActionProviderWrapper implements ActionProvider.VisibilityListener {
        /**
         * Stays null until setVisibilityCallback runs, and again if that method is given null.
         */
        ActionProviderHelper.VisibilityChangeCallback callback;

        public VisibilityListenerWrapper(Context context, ActionProvider actionProvider) {
            super(context, actionProvider);
        }

        @Override
        public final View onCreateActionView(MenuItem menuItem) {
            return this.provider.onCreateActionView(menuItem);
        }

        @Override
        public final void setVisibilityCallback(ActionProviderHelper.VisibilityChangeCallback visibilityChangeCallback) {
            this.callback = visibilityChangeCallback;
            // The callback is stored before the listener is registered, so a change reported
            // straight away already finds it set.
            this.provider.setVisibilityListener(this);
        }

        @Override
        public final boolean overridesItemVisibility() {
            return this.provider.overridesItemVisibility();
        }

        @Override
        public final boolean isVisible() {
            return this.provider.isVisible();
        }

        @Override
        public final void onActionProviderVisibilityChanged(boolean visible) {
            if (this.callback != null) {
                // The callback gets no visibility flag, so the receiver has to ask isVisible for
                // the current state.
                this.callback.onVisibilityChanged();
            }
        }
    }
}
