package com.m2c.studio.game;

import android.util.ArrayMap;

import java.util.HashMap;
import java.util.Map;

public final class SmallMapFactory {
    /**
     * Capacities up to 256 use ArrayMap; larger ones use a HashMap with load factor 1.0, so it
     * fills completely before resizing.
     */
    public static <K, V> Map<K, V> createMap(int capacity) {
        if (capacity <= 256) {
            return new ArrayMap(capacity);
        }
        return new HashMap(capacity, 1.0f);
    }
}
