/*
 * Headless fragment that receives the system's permission results and passes each one to the
 * PublishSubject registered for that permission in pendingRequests. PermissionRequester fills the
 * map and sends requests with code 42, and this class removes map entries as their results arrive.
 */
package com.m2c.studio.game;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

public final class PermissionFragment
        extends Fragment
{

    /**
     * Keyed by permission name; an entry exists while a request for that permission is waiting for
     * its result.
     */
    Map<String, PublishSubject<Permission>> pendingRequests = new HashMap();

    public PermissionFragment()
    {
    }

    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so pendingRequests and its subjects survive when
        // the activity is recreated.
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for code 42, the code PermissionRequester uses, are handled.
        if (requestCode != 42) {
            return;
        }
        // Rationale flags are read for every permission first, before any subject emits.
        boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }
        int length = permissions.length;
        for (int i = 0; i < length; i++)
        {
            new StringBuilder("onRequestPermissionsResult  ").append(permissions[i]);
            PublishSubject<Permission> subject = pendingRequests.get(permissions[i]);
            if (subject == null) {
                break;
            }
            // Removed before emitting, so a request made from a subscriber finds no pending entry
            // and asks the system again.
            pendingRequests.remove(permissions[i]);
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            // granted is true only for PERMISSION_GRANTED; onComplete ends the subject so that the
            // concat in PermissionRequester moves on to the next source.
            subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale[i]));
            subject.onComplete();
        }
    }
}
