package com.m2c.studio.game;

/**
 * Receives the result of an asynchronous request.
 */
public interface ResultCallback {
    /**
     * The result is an Object, so each request defines its own type and the receiver casts it.
     */
    void onResult(Object result);
}
