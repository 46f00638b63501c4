// Shared state for ServiceConnectionTracker: context, binder helper, timeout handler and lock.
package com.m2c.studio.game;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ConnectionManager {
    final Object lock = new Object();
    final Context context;
    final ServiceBinder serviceBinder = ServiceBinder.getInstance();
    /**
     * Runs on the main looper, so bind timeouts fire on the main thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /** How long a bind may take before its message 1 fires. */
    final long delayMs = 5000L;

    public ConnectionManager(Context context) {
        // Keeps the application context so no activity is held by this manager.
        this.context = context.getApplicationContext();
    }
}
