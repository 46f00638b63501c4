package com.m2c.studio.game;

import android.util.Base64;

/**
 * A null input gives null; Base64.DEFAULT adds line breaks.
 */
public final class Base64Util {
    public static String encodeBase64(byte[] bytes) {
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
