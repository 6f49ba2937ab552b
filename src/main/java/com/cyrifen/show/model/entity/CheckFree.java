/*
 * Carries one boolean, auth, and moves it through a Parcel as a single byte.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckFree implements Parcelable {
    private boolean auth;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public CheckFree() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CheckFree> CREATOR = new Creator<CheckFree>() {
        @Override
        public CheckFree createFromParcel(Parcel source) {
            return new CheckFree(source);
        }

        @Override
        public CheckFree[] newArray(int size) {
            return new CheckFree[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The int argument is the flags value and is not used here. auth is stored as 1 for true
        // and 0 for false.
        parcel.writeByte(this.auth ? (byte) 1 : (byte) 0);
    }

    protected CheckFree(Parcel in) {
        // Reads the byte back, with any nonzero value meaning true.
        auth = in.readByte() != 0;
    }
}
