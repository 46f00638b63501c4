/*
 * Calling side of ICertData. Each method sends an empty request built by zza() with the code the
 * stub's switch expects (1 for the certificate, 2 for the version), reads the value from the
 * reply, and then recycles the reply.
 */
package com.m2c.studio.game;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zza;

public final class CertDataProxy extends zza implements ICertData {
    CertDataProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final CertificateData getCertData() throws RemoteException {
        Parcel reply = zza(1, zza());
        // The reply carries a strong binder, which CertificateData.Stub.asInterface turns into a
        // usable object.
        CertificateData certData = CertificateData.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return certData;
    }

    @Override
    public final int getVersion() throws RemoteException {
        Parcel reply = zza(2, zza());
        int version = reply.readInt();
        reply.recycle();
        return version;
    }
}
