/*
 * Binder interface with a single call that checks a CertificateInfo against CertificateData and
 * returns a boolean. GoogleCertificatesApiProxy implements the calling side.
 */
package com.m2c.studio.game;

import android.os.IInterface;
import android.os.RemoteException;

public interface IGoogleCertificatesApi extends IInterface {
    boolean verifyCertificate(CertificateInfo certificateInfo, CertificateData certificateData) throws RemoteException;
}
