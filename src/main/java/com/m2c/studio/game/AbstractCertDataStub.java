/*
 * Serves the receiving end of the ICertData binder interface. asInterface hands back the
 * same-process implementation when the binder has one under the descriptor, and otherwise wraps
 * the binder in CertDataProxy; a null binder gives null. Incoming calls arrive in zza, which
 * dispatches on the code to the abstract getCertData or getVersion and writes the result into the
 * reply.
 */
package com.m2c.studio.game;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zzb;
import com.google.android.gms.internal.common.zzc;

public abstract class AbstractCertDataStub extends zzb implements ICertData {
    public AbstractCertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    public static ICertData asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // The descriptor string must be the same one the constructor registers and CertDataProxy
        // sends, or the local lookup finds nothing.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        return queryLocalInterface instanceof ICertData ? (ICertData) queryLocalInterface : new CertDataProxy(iBinder);
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                CertificateData certData = getCertData();
                reply.writeNoException();
                // Codes 1 and 2 match the codes CertDataProxy sends; each writes the no-exception
                // marker before its payload.
                zzc.zza(reply, certData);
                return true;
            case 2:
                int version = getVersion();
                reply.writeNoException();
                reply.writeInt(version);
                return true;
            // Any other code returns false, which reports the transaction as unhandled.
            default:
                return false;
        }
    }
}
