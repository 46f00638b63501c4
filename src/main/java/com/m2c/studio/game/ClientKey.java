// Holder for ClientIdentity, the service a ServiceConnectionTracker binds to.
package com.m2c.studio.game;

import android.content.ComponentName;
import android.content.Intent;

public final class ClientKey {
    private ClientKey() {
    }

    /** A service component and the flags to bind it with. */
    public static final class ClientIdentity {
        final ComponentName componentName;
        /**
         * Flags for the bind call. They are not part of the intent.
         */
        final int bindFlags;

        public ClientIdentity(ComponentName componentName, int bindFlags) {
            this.componentName = componentName;
            this.bindFlags = bindFlags;
        }

        /**
         * The intent names only the component. bindFlags must be passed to the bind separately.
         */
        public Intent getIntent() {
            return new Intent().setComponent(componentName);
        }
    }
}
