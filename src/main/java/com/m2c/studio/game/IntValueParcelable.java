/*
 * A safe-parcelable holding one int, written as field 1 inside an object header.
 * IntValueParcelableCreator reads it back.
 */
package com.m2c.studio.game;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public final class IntValueParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<IntValueParcelable> CREATOR = new IntValueParcelableCreator();
    private final int version;

    IntValueParcelable(int version) {
        this.version = version;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here is handed to finishHeader after the fields are written, so
        // the two calls must stay paired around them.
        int headerPosition = SafeParcelWriter.beginHeader(parcel, SafeParcelReader.OBJECT_HEADER);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        SafeParcelWriter.finishHeader(parcel, headerPosition);
    }
}
