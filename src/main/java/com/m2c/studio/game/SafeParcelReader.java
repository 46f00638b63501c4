// Reads safe-parcel fields: a header int (field id in the low 16 bits, size in the high 16 bits,
// or 0xFFFF there with the size in the next int) followed by the value.
package com.m2c.studio.game;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelReader {
    /**
     * The id an object header must carry in its low 16 bits. SafeParcelWriter writes the same
     * value for ServiceResponse.
     */
    static final int OBJECT_HEADER = 20293;

    private SafeParcelReader() {
    }

    /** Reads an object header and returns the position where the object ends. */
    public static int readHeader(Parcel parcel) {
        // The size is read before the check, so the position is already past it when this throws.
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if ((header & 0xFFFF) != OBJECT_HEADER) {
            throw new BadParcelableException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        // end < start catches int overflow and negative sizes. For example, start 100 with size
        // 0x7FFFFFF0 wraps to a negative end.
        if (end < start || end > parcel.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    private static int readSize(Parcel parcel, int header) {
        // For example, header 0x00040003 is field 3 with size 4. Header 0xFFFF0002 takes its size
        // from the next int.
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : (header >>> 16);
    }

    private static void expectSize(Parcel parcel, int header, int expected) {
        int size = readSize(parcel, header);
        if (size != expected) {
            throw new BadParcelableException("Expected size " + expected + " got " + size);
        }
    }

    public static int readInt(Parcel parcel, int header) {
        expectSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        expectSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    private interface Value<T> {
        T read(Parcel parcel);
    }

    /** Reads a value whose field size may be 0 (null); the position ends after the field. */
    private static <T> T readField(Parcel parcel, int header, Value<T> value) {
        int size = readSize(parcel, header);
        // Taken after readSize, so it is past any extended size int.
        int start = parcel.dataPosition();
        // Size 0 means null. The position stays put because there is nothing to skip.
        if (size == 0) {
            return null;
        }
        T result = value.read(parcel);
        // Jumps to the end of the field, so a value read shorter than its size does not shift the
        // next header.
        parcel.setDataPosition(start + size);
        return result;
    }

    public static String readString(Parcel parcel, int header) {
        return readField(parcel, header, Parcel::readString);
    }

    public static IBinder readStrongBinder(Parcel parcel, int header) {
        return readField(parcel, header, Parcel::readStrongBinder);
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        return readField(parcel, header, Parcel::readBundle);
    }

    public static <T> T[] readTypedArray(Parcel parcel, int header, final Parcelable.Creator<T> creator) {
        return readField(parcel, header, in -> in.createTypedArray(creator));
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return readField(parcel, header, creator::createFromParcel);
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /** Moves to the end of the object whose header returned end. */
    public static void skipToEnd(Parcel parcel, int end) {
        // A position past end means a field ran over the object's size.
        if (parcel.dataPosition() > end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
        parcel.setDataPosition(end);
    }
}
