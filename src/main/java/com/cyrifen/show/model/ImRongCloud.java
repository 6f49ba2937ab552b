/*
 * Carries one token string and passes it through an Android Parcel.
 */
package com.cyrifen.show.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImRongCloud implements android.os.Parcelable {

    private String token;

    /**
     * The only constructor. It reads the single string that writeToParcel wrote, so the two must
     * stay in step.
     */
    public ImRongCloud(Parcel in) {
        token = in.readString();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel by calling the Parcel constructor.
     */
    public static final Creator<ImRongCloud> CREATOR = new Creator<ImRongCloud>() {
        @Override
        public ImRongCloud createFromParcel(Parcel in) {
            return new ImRongCloud(in);
        }

        @Override
        public ImRongCloud[] newArray(int size) {
            return new ImRongCloud[size];
        }
    };
}
