// Writes safe-parcel fields: a header int (field id in the low 16 bits, size in the high 16 bits,
// or 0xFFFF there with the size in the next int) followed by the value.
package com.m2c.studio.game;

import android.os.Parcel;

public final class SafeParcelWriter {
    private SafeParcelWriter() {
    }

    /** Starts a field or object of unknown size; returns the position to pass to finishHeader. */
    public static int beginHeader(Parcel parcel, int id) {
        // 0xFFFF in the high bits means the size is in the next int, written as 0 until
        // finishHeader fills it in.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        // This position is just past the placeholder. finishHeader writes the size at start - 4.
        return parcel.dataPosition();
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        // Size 4 fits in the header itself, so no extra size int is written.
        parcel.writeInt((4 << 16) | id);
        parcel.writeInt(value);
    }

    /** Fills in the size of the field or object started at start. */
    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        // The size excludes the header and size ints. For example, start 8 and end 20 give 12.
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
