/*
 * Holds three strings named pip, token and jwt_token, with getters, setters and Parcel support.
 * They are written and read in that order. No value is decoded or validated here.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomServer implements Parcelable {

    private String pip;
    private String token;
    private String jwt_token;

    public String getJwt_token() {
        return jwt_token;
    }

    public String getPip() {
        return pip;
    }

    public String getToken() {
        return token;
    }

    public void setJwt_token(String jwt_token) {
        this.jwt_token = jwt_token;
    }

    public void setPip(String pip) {
        this.pip = pip;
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
        // Order pip, token, jwt_token forms the parcel format; the Parcel constructor reads in the
        // same order.
        dest.writeString(this.pip);
        dest.writeString(this.token);
        dest.writeString(this.jwt_token);
    }

    public RoomServer() {
    }

    public RoomServer(Parcel in) {
        // Reads mirror writeToParcel exactly; a null written reads back as null.
        this.pip = in.readString();
        this.token = in.readString();
        this.jwt_token = in.readString();
    }

    public static final Creator<RoomServer> CREATOR = new Creator<RoomServer>() {
        @Override
        public RoomServer createFromParcel(Parcel source) {
            return new RoomServer(source);
        }

        @Override
        public RoomServer[] newArray(int size) {
            return new RoomServer[size];
        }
    };
}
