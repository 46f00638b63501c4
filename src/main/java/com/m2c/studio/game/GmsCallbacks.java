// Binder interface through which a service reports that its connection is set up.
package com.m2c.studio.game;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface GmsCallbacks extends IInterface {
    /**
     * Three forms of the same report, carrying a bundle, a binder plus a bundle, or a binder plus
     * a ServiceResponse.
     */
    void postInitComplete(int statusCode, Bundle bundle) throws RemoteException;

    void postInitCompleteWithBinder(int statusCode, IBinder binder, Bundle bundle) throws RemoteException;

    void postInitCompleteWithResponse(int statusCode, IBinder binder, ServiceResponse response) throws RemoteException;
}
