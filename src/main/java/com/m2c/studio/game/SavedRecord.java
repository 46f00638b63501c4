/*
 * Holds one saved recording's fields, fixed at construction, and passes them between components as
 * a Parcelable.
 */
package com.m2c.studio.game;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One saved recording as stored in the save_file_list preferences: role, file name (without
 * .wav), role detail, save time in ms and duration in ms.
 */
public final class SavedRecord implements Parcelable {
    private final String roleName;
    private final String fileName;
    private final String roleDetail;
    private final long time;
    private final int duration;

    public SavedRecord(String roleName, String fileName, String roleDetail, long time, int duration) {
        this.roleName = roleName;
        this.fileName = fileName;
        this.roleDetail = roleDetail;
        this.time = time;
        this.duration = duration;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTime() {
        return time;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the read order in createFromParcel: three strings, then the long,
        // then the int.
        dest.writeString(roleName);
        dest.writeString(fileName);
        dest.writeString(roleDetail);
        dest.writeLong(time);
        dest.writeInt(duration);
    }

    public static final Creator<SavedRecord> CREATOR = new Creator<SavedRecord>() {
        @Override
        public SavedRecord createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads meet the values in the order
            // writeToParcel wrote them. Swapping two strings on one side silently swaps those
            // fields; moving time past duration misreads both.
            return new SavedRecord(in.readString(), in.readString(), in.readString(), in.readLong(), in.readInt());
        }

        @Override
        public SavedRecord[] newArray(int size) {
            return new SavedRecord[size];
        }
    };
}
