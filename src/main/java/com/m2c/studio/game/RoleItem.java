package com.m2c.studio.game;

/**
 * One cell of the role grid: the role's icon and name.
 */
public final class RoleItem {
    private final int icon;
    private final String name;

    /**
     * Immutable. Both values are fixed for the life of the cell.
     */
    public RoleItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
