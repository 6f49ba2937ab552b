/*
 * Carries a single success flag and passes it through a Parcel as one byte.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthQRCode implements Parcelable{

    private boolean is_success;

    public AuthQRCode() {
    }

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stored as 1 or 0. The Parcel constructor treats any non-zero byte as true.
        dest.writeByte((byte) (this.is_success ? 1 : 0));
    }

    public AuthQRCode(Parcel in) {
        this.is_success = (in.readByte() != 0);
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<AuthQRCode> CREATOR = new Creator<AuthQRCode>() {
        @Override
        public AuthQRCode createFromParcel(Parcel source) {
            return new AuthQRCode(source);
        }

        @Override
        public AuthQRCode[] newArray(int size) {
            return new AuthQRCode[size];
        }
    };
}
