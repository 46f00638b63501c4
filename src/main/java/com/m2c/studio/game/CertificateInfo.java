// Certificate query argument for IGoogleCertificatesApi; carries no fields of its own.
package com.m2c.studio.game;

import android.os.Parcel;

public final class CertificateInfo extends AbstractSafeParcelable {
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes an empty object: a header whose length covers no fields.
        SafeParcelWriter.finishHeader(parcel, SafeParcelWriter.beginHeader(parcel, SafeParcelReader.OBJECT_HEADER));
    }
}
