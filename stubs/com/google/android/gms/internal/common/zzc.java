// Stands in for the Play services parcel helpers (internal.common.zzc): nullable parcelables,
// binder interfaces and booleans in binder calls.
package com.google.android.gms.internal.common;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class zzc {
    private zzc() {
    }

    /** Writes 0 for null, else 1 followed by the parcelable. */
    public static void zza(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    /** Writes the interface's binder, or a null binder. */
    public static void zza(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static boolean zza(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
