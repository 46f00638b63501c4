/*
 * Decodes a ConnectRequest from a safe-parcel. After readHeader gives the end position, the loop
 * reads one int header per field and dispatches on its low 16 bits. Ids 1–3 are ints (version,
 * service id, client library version), 4 is the calling package, 5 a binder, 6 a Scope array, 7 a
 * Bundle, 8 an Account, 10 and 11 Feature arrays, and 12 a boolean. Any other id, including 9, is
 * skipped.
 */
package com.m2c.studio.game;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class ConnectRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.readHeader(parcel);
        String callingPackage = null;
        IBinder accountAccessor = null;
        Scope[] scopes = null;
        Bundle extraArgs = null;
        Account clientRequestedAccount = null;
        Feature[] defaultFeatures = null;
        Feature[] apiFeatures = null;
        // Defaults stand when a field is absent from the parcel: 0 for the ints, false for the
        // boolean, and null for every object field.
        int clientLibraryVersion = 0;
        boolean supportsConnectionInfo = false;
        int serviceId = 0;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits are the field id; a header of 0x00100004, for example, selects the
            // calling package.
            switch (65535 & header) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    serviceId = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    clientLibraryVersion = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    callingPackage = SafeParcelReader.readString(parcel, header);
                    break;
                case 5:
                    accountAccessor = SafeParcelReader.readStrongBinder(parcel, header);
                    break;
                case 6:
                    scopes = SafeParcelReader.readTypedArray(parcel, header, Scope.CREATOR);
                    break;
                case 7:
                    extraArgs = SafeParcelReader.readBundle(parcel, header);
                    break;
                case 8:
                    clientRequestedAccount = SafeParcelReader.readParcelable(parcel, header, Account.CREATOR);
                    break;
                case 10:
                    defaultFeatures = SafeParcelReader.readTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 11:
                    apiFeatures = SafeParcelReader.readTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 12:
                    supportsConnectionInfo = SafeParcelReader.readBoolean(parcel, header);
                    break;
                // Unknown ids are stepped over by skipUnknownField using their header, so reading
                // continues with the next field.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Moves the parcel to the object's end even if the last field read stopped short of it.
        SafeParcelReader.skipToEnd(parcel, end);
        // The constructor arguments are positional and several of them are ints, so swapping two
        // of them would still compile but would silently mix up the values.
        return new ConnectRequest(version, serviceId, clientLibraryVersion, callingPackage, accountAccessor, scopes, extraArgs, clientRequestedAccount, defaultFeatures, apiFeatures, supportsConnectionInfo);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectRequest[size];
    }
}
