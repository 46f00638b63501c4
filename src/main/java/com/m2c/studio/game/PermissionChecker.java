package com.m2c.studio.game;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * Checks and requests runtime permissions through PermissionRequester; a request's callback gets
 * the combined Permission of all the names asked for.
 */
public final class PermissionChecker {
    private final PermissionRequester requester;
    private Observable<Permission> request;

    public PermissionChecker(Activity activity) {
        requester = new PermissionRequester(activity);
    }

    public boolean hasPermission(String permission) {
        return requester.isGranted(permission);
    }

    /**
     * Replaces any earlier request and returns this for chaining.
     */
    public PermissionChecker request(String... permissions) {
        request = requester.request(permissions);
        return this;
    }

    /**
     * request must be called first, or request is still null here. Each call adds one more
     * subscription.
     */
    public void setCallback(final ResultCallback callback) {
        request.subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) {
                callback.onResult(permission);
            }
        });
    }
}
