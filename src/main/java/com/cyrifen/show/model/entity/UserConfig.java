/*
 * Holds one ad flag and passes it through a Parcel as a single byte; UserData writes it as a
 * nested Parcelable.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserConfig implements Parcelable {
    private boolean ad;

    public boolean isAd() {
        return this.ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as 1 or 0; the Parcel constructor reads any nonzero byte as true, and the value
        // is false until a setter changes it.
        dest.writeByte(this.ad ? (byte) 1 : (byte) 0);
    }

    public UserConfig() {
    }

    public UserConfig(Parcel in) {
        this.ad = in.readByte() != 0;
    }

    public static final Parcelable.Creator<UserConfig> CREATOR = new Parcelable.Creator<UserConfig>() {
        @Override
        public UserConfig createFromParcel(Parcel source) {
            return new UserConfig(source);
        }

        @Override
        public UserConfig[] newArray(int size) {
            return new UserConfig[size];
        }
    };
}
