/*
 * Carries one yes/no result, exists, and passes it through a Parcel as a single byte.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckData implements Parcelable {
    private boolean exists;

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public CheckData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A boolean goes out as a byte: true writes 1 and false writes 0.
        dest.writeByte(this.exists ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected CheckData(Parcel in) {
        // Any nonzero byte reads as true, so a written 1 comes back true and a 0 comes back false.
        this.exists = in.readByte() != 0;
    }

    public static final Creator<CheckData> CREATOR = new Creator<CheckData>() {
        @Override
        public CheckData createFromParcel(Parcel source) {
            return new CheckData(source);
        }

        @Override
        public CheckData[] newArray(int size) {
            return new CheckData[size];
        }
    };
}
