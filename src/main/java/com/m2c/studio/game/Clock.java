/*
 * Supplies three time readings: wall-clock milliseconds, milliseconds since boot, and a nanosecond
 * counter. DefaultClock backs them with the system clocks.
 */
package com.m2c.studio.game;

public interface Clock {
    long currentTimeMillis();

    long elapsedRealtime();

    long nanoTime();
}
