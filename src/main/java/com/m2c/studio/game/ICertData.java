/*
 * Binder interface with two calls, one for the certificate data and one for an int version.
 * AbstractCertDataStub serves them and CertDataProxy sends them.
 */
package com.m2c.studio.game;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICertData extends IInterface {
    CertificateData getCertData() throws RemoteException;

    int getVersion() throws RemoteException;
}
