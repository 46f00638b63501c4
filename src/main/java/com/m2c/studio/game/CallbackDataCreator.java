/*
 * Rebuilds a ServiceResponse from a safe-parcel. readHeader gives the end position of the object,
 * and the loop reads one int header per field, dispatching on its low 16 bits. Id 1 is a Bundle,
 * id 2 a Feature array, and any other id is skipped. A field missing from the parcel leaves that
 * constructor argument null.
 */
package com.m2c.studio.game;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class CallbackDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.readHeader(parcel);
        Bundle bundle = null;
        Feature[] features = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits pick the field; for example, a header of 0x00040002 selects
            // field 2.
            switch (65535 & header) {
                case 1:
                    bundle = SafeParcelReader.readBundle(parcel, header);
                    break;
                case 2:
                    features = SafeParcelReader.readTypedArray(parcel, header, Feature.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Leaves the parcel positioned at the end of this object, so data written after it is read
        // from the right place.
        SafeParcelReader.skipToEnd(parcel, end);
        return new ServiceResponse(bundle, features);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ServiceResponse[size];
    }
}
