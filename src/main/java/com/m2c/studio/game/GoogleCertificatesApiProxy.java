/*
 * Calling side of IGoogleCertificatesApi. verifyCertificate writes the info and then the data into
 * a request, sends it as transaction 5, reads the boolean from the reply through zzc.zza, and
 * recycles the reply.
 */
package com.m2c.studio.game;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

public final class GoogleCertificatesApiProxy extends zza implements IGoogleCertificatesApi {
    GoogleCertificatesApiProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }

    @Override
    public final boolean verifyCertificate(CertificateInfo certificateInfo, CertificateData certificateData) throws RemoteException {
        Parcel data = zza();
        // The write order must match the order the receiving implementation reads the two
        // arguments.
        zzc.zza(data, certificateInfo);
        zzc.zza(data, certificateData);
        Parcel reply = zza(5, data);
        boolean result = zzc.zza(reply);
        reply.recycle();
        return result;
    }
}
