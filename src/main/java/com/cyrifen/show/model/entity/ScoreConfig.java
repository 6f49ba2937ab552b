/*
 * Holds one flag and carries it across Android Parcels, writing it as a single byte and reading it
 * back in the same position so the two sides stay aligned.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoreConfig implements Parcelable {

    private boolean is_show;

    public boolean isIs_show() {
        return this.is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as byte 1 or 0, and the Parcel constructor treats any nonzero byte
        // as true.
        dest.writeByte(this.is_show ? (byte) 1 : (byte) 0);
    }

    public ScoreConfig() {
    }

    public ScoreConfig(Parcel in) {
        this.is_show = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ScoreConfig> CREATOR = new Parcelable.Creator<ScoreConfig>() {
        @Override
        public ScoreConfig createFromParcel(Parcel source) {
            return new ScoreConfig(source);
        }

        @Override
        public ScoreConfig[] newArray(int size) {
            return new ScoreConfig[size];
        }
    };
}
