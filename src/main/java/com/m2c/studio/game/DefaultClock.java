/*
 * A process-wide Clock that returns the system's own readings. The single instance is created when
 * the class loads and is reached through getInstance; the private constructor prevents other
 * instances.
 */
package com.m2c.studio.game;

import android.os.SystemClock;

public final class DefaultClock implements Clock {
    private static final DefaultClock INSTANCE = new DefaultClock();

    private DefaultClock() {
    }

    public static Clock getInstance() {
        return INSTANCE;
    }

    @Override
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public final long elapsedRealtime() {
        // Counts milliseconds since boot, including time spent asleep, and is not moved by changes
        // to the wall clock.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public final long nanoTime() {
        return System.nanoTime();
    }
}
