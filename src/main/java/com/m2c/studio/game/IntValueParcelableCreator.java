/*
 * Reads an IntValueParcelable back from a safe-parcel. Within the header-bounded object, field 1
 * holds the int and every other id is skipped; if field 1 is missing, the value is 0. skipToEnd
 * leaves the parcel at the object's end.
 */
package com.m2c.studio.game;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntValueParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.readHeader(parcel);
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits of the header name the field, so a header of 0x00040001 still
            // counts as field 1.
            if ((65535 & header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                version = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.skipToEnd(parcel, end);
        return new IntValueParcelable(version);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntValueParcelable[size];
    }
}
