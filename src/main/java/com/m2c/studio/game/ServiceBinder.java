/*
 * Wraps Context.bindService and unbindService in static helpers. bindService first checks whether
 * the explicitly named target package is stopped, and bindServiceLogged delegates to it with the
 * same result. getInstance lazily creates one shared instance. ServiceConnectionTracker binds and
 * unbinds through these helpers.
 */
package com.m2c.studio.game;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.Collections;
import java.util.List;

public final class ServiceBinder {
    private static volatile ServiceBinder instance;
    private static final Object lock = new Object();
    private static boolean loggingEnabled = false;
    private final List<String> exemptPackages;
    private final List<String> ignoredPackages;
    private final List<String> trustedPackages;
    private final List<String> untrustedPackages;

    private ServiceBinder() {
        this.ignoredPackages = Collections.emptyList();
        this.exemptPackages = Collections.emptyList();
        this.trustedPackages = Collections.emptyList();
        this.untrustedPackages = Collections.emptyList();
    }

    public static ServiceBinder getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads from both constructing one, and the volatile field makes the finished
        // object visible to other threads.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ServiceBinder();
                }
            }
        }
        return instance;
    }

    @SuppressLint({"UntrackedBindService"})
    public static void unbindService(Context context, ServiceConnection serviceConnection) {
        // Context.unbindService throws IllegalArgumentException for a connection that is not
        // registered; ServiceConnectionTracker.bind catches that case.
        context.unbindService(serviceConnection);
    }

    /**
     * Refuses to bind, returning false, when the target package is stopped; an intent with no
     * explicit component always goes through.
     */
    public static boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        ComponentName component = intent.getComponent();
        if (component == null ? false : PackageUtils.isPackageStopped(context, component.getPackageName())) {
            return false;
        }
        // Otherwise the platform's answer is returned unchanged: true when the binding was
        // requested.
        return context.bindService(intent, serviceConnection, flags);
    }

    public static boolean bindServiceLogged(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        context.getClass().getName();
        return bindService(context, intent, serviceConnection, flags);
    }
}
