/*
 * Sends GmsCallbacks calls across a binder. Each method starts a request with zza(), writes the
 * status code, then the binder if there is one, then the Bundle or ServiceResponse through
 * zzc.zza, and hands the request to zzb. The transaction codes are 1 for binder plus bundle, 2 for
 * bundle only, and 3 for binder plus ServiceResponse.
 */
package com.m2c.studio.game;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

public final class GmsCallbacksProxy extends zza implements GmsCallbacks {
    GmsCallbacksProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override
    public final void postInitComplete(int statusCode, Bundle bundle) throws RemoteException {
        Parcel data = zza();
        data.writeInt(statusCode);
        zzc.zza(data, bundle);
        // No reply parcel is read back from zzb for any of these calls.
        zzb(2, data);
    }

    @Override
    public final void postInitCompleteWithBinder(int statusCode, IBinder binder, Bundle bundle) throws RemoteException {
        Parcel data = zza();
        data.writeInt(statusCode);
        data.writeStrongBinder(binder);
        zzc.zza(data, bundle);
        zzb(1, data);
    }

    @Override
    public final void postInitCompleteWithResponse(int statusCode, IBinder binder, ServiceResponse response) throws RemoteException {
        Parcel data = zza();
        data.writeInt(statusCode);
        data.writeStrongBinder(binder);
        // The receiving side must read the status, binder and response in this same order for code
        // 3.
        zzc.zza(data, response);
        zzb(3, data);
    }
}
