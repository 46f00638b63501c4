// Values of a service connect request (GetServiceRequest) as read by ConnectRequestCreator.
package com.m2c.studio.game;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.api.Scope;

/**
 * Immutable holder: every field is final and set once by the constructor. The arrays, the Bundle
 * and the binder are kept as passed, not copied. The fields are package-private, so code in the
 * same package reads them directly.
 */
public final class ConnectRequest {
    final int version;
    final int serviceId;
    final int clientLibraryVersion;
    final String callingPackage;
    /**
     * Kept as a raw IBinder; nothing here turns it into an interface.
     */
    final IBinder accountAccessor;
    final Scope[] scopes;
    final Bundle extraArgs;
    final Account clientRequestedAccount;
    final Feature[] defaultFeatures;
    final Feature[] apiFeatures;
    final boolean supportsConnectionInfo;

    /**
     * Arguments come in the order the fields are declared, and none is checked, so nulls are
     * stored as given.
     */
    public ConnectRequest(int version, int serviceId, int clientLibraryVersion, String callingPackage,
            IBinder accountAccessor, Scope[] scopes, Bundle extraArgs, Account clientRequestedAccount,
            Feature[] defaultFeatures, Feature[] apiFeatures, boolean supportsConnectionInfo) {
        this.version = version;
        this.serviceId = serviceId;
        this.clientLibraryVersion = clientLibraryVersion;
        this.callingPackage = callingPackage;
        this.accountAccessor = accountAccessor;
        this.scopes = scopes;
        this.extraArgs = extraArgs;
        this.clientRequestedAccount = clientRequestedAccount;
        this.defaultFeatures = defaultFeatures;
        this.apiFeatures = apiFeatures;
        this.supportsConnectionInfo = supportsConnectionInfo;
    }
}
