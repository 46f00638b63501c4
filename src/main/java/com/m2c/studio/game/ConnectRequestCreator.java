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
        String str = null;
        IBinder iBinder = null;
        Scope[] scopeArr = null;
        Bundle bundle = null;
        Account account = null;
        Feature[] featureArr = null;
        Feature[] featureArr2 = null;
        // Fields left out of the parcel keep these defaults: zero, false or null.
        int field3Value = 0;
        boolean field12Value = false;
        int field2Value = 0;
        int field1Value = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Field id is the low 16 bits of the header; id 9 has no case and is skipped like any
            // unknown id.
            switch (65535 & readInt) {
                case 1:
                    field1Value = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    field2Value = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    field3Value = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    str = SafeParcelReader.readString(parcel, readInt);
                    break;
                case 5:
                    iBinder = SafeParcelReader.readStrongBinder(parcel, readInt);
                    break;
                case 6:
                    scopeArr = SafeParcelReader.readTypedArray(parcel, readInt, Scope.CREATOR);
                    break;
                case 7:
                    bundle = SafeParcelReader.readBundle(parcel, readInt);
                    break;
                case 8:
                    account = SafeParcelReader.readParcelable(parcel, readInt, Account.CREATOR);
                    break;
                // Ids 10 and 11 both hold Feature arrays and map to separate constructor
                // arguments, so swapping them changes meaning.
                case 10:
                    featureArr = SafeParcelReader.readTypedArray(parcel, readInt, Feature.CREATOR);
                    break;
                case 11:
                    featureArr2 = SafeParcelReader.readTypedArray(parcel, readInt, Feature.CREATOR);
                    break;
                case 12:
                    field12Value = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                default:
                    // Skipping unknown fields lets a newer sender add ids without breaking this
                    // reader.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Leaves the parcel positioned after this object so a following value reads from the right
        // offset.
        SafeParcelReader.skipToEnd(parcel, end);
        // Argument order must match the ConnectRequest constructor; ids 1 to 3 come first, id 12
        // comes last.
        return new ConnectRequest(field1Value, field2Value, field3Value, str, iBinder, scopeArr, bundle, account, featureArr, featureArr2, field12Value);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ConnectRequest[i];
    }
}
