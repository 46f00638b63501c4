// Base class for parcelables written in the safe-parcel field format.
package com.m2c.studio.game;

import android.os.Parcelable;

public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors. Subclasses may override this.
        return 0;
    }
}
