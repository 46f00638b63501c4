/*
 * Holds a service's package name, class name and a flag, plus a priority that is 129 for every
 * instance.
 */
package com.m2c.studio.game;

public final class ServiceKey {
    final String className;
    private final boolean external;
    final String packageName;
    final int priority = 129;

    public ServiceKey(String packageName, String className, boolean external) {
        this.packageName = packageName;
        this.className = className;
        this.external = external;
    }
}
