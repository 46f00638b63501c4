// Binder interface for certificate data; only its binder crosses process boundaries.
package com.m2c.studio.game;

import android.os.IBinder;
import android.os.IInterface;

public interface CertificateData extends IInterface {
    final class Stub {
        private static final String DESCRIPTOR = "com.m2c.studio.game.CertificateData";

        private Stub() {
        }

        /** Null for a null binder, the local object when in this process, else a binder wrapper. */
        public static CertificateData asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Outside this process, the lambda implements asBinder and returns the remote binder.
            // No other call goes through it.
            return local instanceof CertificateData ? (CertificateData) local : () -> binder;
        }
    }
}
