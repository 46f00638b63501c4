/*
 * Base class for same-process implementations of IGoogleCertificatesApi. asInterface returns such
 * an implementation when the binder holds one under the descriptor, wraps any other binder in
 * GoogleCertificatesApiProxy, and gives null for a null binder.
 */
package com.m2c.studio.game;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.common.zzb;

public abstract class GoogleCertificatesApiStub extends zzb implements IGoogleCertificatesApi {
    public static IGoogleCertificatesApi asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi");
        // The instanceof check guards the cast when the local interface is of another type; in
        // that case the call goes through the proxy.
        return queryLocalInterface instanceof IGoogleCertificatesApi ? (IGoogleCertificatesApi) queryLocalInterface : new GoogleCertificatesApiProxy(iBinder);
    }

    protected GoogleCertificatesApiStub() {
        // The descriptor that asInterface looks up and that incoming calls carry.
        super("com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }
}
