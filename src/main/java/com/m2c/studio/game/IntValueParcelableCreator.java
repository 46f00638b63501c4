package com.m2c.studio.game;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the field-1 int for IntValueParcelable and skips any other field.
 */
public final class IntValueParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.readHeader(parcel);
        // Stays 0 when field 1 is missing.
        int value = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            if ((65535 & readInt) != 1) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                value = SafeParcelReader.readInt(parcel, readInt);
            }
        }
        // Moves the parcel position to this object's end even after skipped fields.
        SafeParcelReader.skipToEnd(parcel, end);
        return new IntValueParcelable(value);
    }

    @Override
    public final Object[] newArray(int i) {
        return new IntValueParcelable[i];
    }
}
