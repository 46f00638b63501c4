// Service connection result: a Bundle (field 1) and the service's features (field 2), written in
// the safe-parcel format that CallbackDataCreator reads.
package com.m2c.studio.game;

import android.os.Bundle;
import android.os.Parcel;

public final class ServiceResponse extends AbstractSafeParcelable {
    final Bundle bundle;
    final Feature[] features;

    public ServiceResponse(Bundle bundle, Feature[] features) {
        this.bundle = bundle;
        this.features = features;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This opens the object with an id and a size placeholder. finishHeader at the end
        // backpatches its size so that it covers both fields.
        int object = SafeParcelWriter.beginHeader(parcel, SafeParcelReader.OBJECT_HEADER);
        // A null bundle or features array writes no field at all, rather than an empty one.
        if (bundle != null) {
            int field = SafeParcelWriter.beginHeader(parcel, 1);
            parcel.writeBundle(bundle);
            // Backpatches this field's size with the byte length that writeBundle produced.
            SafeParcelWriter.finishHeader(parcel, field);
        }
        if (features != null) {
            int field = SafeParcelWriter.beginHeader(parcel, 2);
            parcel.writeTypedArray(features, flags);
            SafeParcelWriter.finishHeader(parcel, field);
        }
        SafeParcelWriter.finishHeader(parcel, object);
    }
}
