package com.m2c.studio.game;

/**
 * Asked for an ad when there is no app left to promote.
 */
public interface AdCallback {
    /**
     * Returns whether an ad was shown.
     */
    boolean requestAd();
}
