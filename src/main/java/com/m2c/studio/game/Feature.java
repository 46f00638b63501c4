// A service feature entry in safe-parcel form; its fields are not read, so they are skipped.
package com.m2c.studio.game;

import android.os.Parcel;
import android.os.Parcelable;

public final class Feature extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Feature> CREATOR = new Parcelable.Creator<Feature>() {
        @Override
        public Feature createFromParcel(Parcel parcel) {
            // Reads the header and jumps to the object's end, so the parcel stays aligned for
            // whatever follows.
            SafeParcelReader.skipToEnd(parcel, SafeParcelReader.readHeader(parcel));
            return new Feature();
        }

        @Override
        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes an empty object: a header with no fields inside.
        SafeParcelWriter.finishHeader(parcel, SafeParcelWriter.beginHeader(parcel, SafeParcelReader.OBJECT_HEADER));
    }
}
