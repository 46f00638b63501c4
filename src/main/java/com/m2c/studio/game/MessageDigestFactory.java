/*
 * Returns a MessageDigest for the named algorithm, trying getInstance up to twice. It returns null
 * when both attempts throw NoSuchAlgorithmException, so callers must check for null.
 */
package com.m2c.studio.game;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MessageDigestFactory {
    private static volatile int cachedVersion = -1;

    public static MessageDigest getMessageDigest(String algorithm) {
        for (int i = 0; i < 2; i++) {
            try {
                MessageDigest instance = MessageDigest.getInstance(algorithm);
                if (instance != null) {
                    // The first non-null instance is returned at once, so a second attempt happens
                    // only after a failure.
                    return instance;
                }
            } catch (NoSuchAlgorithmException e) {
            }
        }
        return null;
    }
}
