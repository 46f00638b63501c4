package com.m2c.studio.game;

import com.leyou.vice.changer.R;

/**
 * The roles, by index: icon, display name (as named in the role_params asset), detail line and
 * the prefix of the file names their recordings are saved under.
 */
public final class FileNamePrefixes {
    /**
     * These four arrays are parallel. Index i in each is the same role, so keep their order and
     * length in step.
     */
    public static final int[] roleIcons = {R.drawable.role_robot, R.drawable.role_monster,
            R.drawable.role_chipmunk, R.drawable.role_old_man, R.drawable.role_alien, R.drawable.role_echo};
    /**
     * Must match the role names in the role_params asset.
     */
    public static final String[] roleNames = {"Robot", "Monster", "Chipmunk", "Old Man", "Alien", "Echo"};
    public static final String[] ROLE_DETAILS = {"Metallic machine voice", "Deep growling voice",
            "High quick voice", "Slow trembling voice", "Warped voice from space", "Voice in a cave"};
    public static final String[] prefixes = {"robot", "monster", "chipmunk", "old_man", "alien", "echo"};
}
