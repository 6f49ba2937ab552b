/*
 * Holds a token string and an int auth value and carries them through a Parcel, token first and
 * auth second.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TokenAuth implements Parcelable {

    private String token;
    private int auth;

    public int getAuth() {
        return this.auth;
    }

    public String getToken() {
        return this.token;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Wraps both values in single quotes even though auth is an int, so token abc with auth 1
        // prints as TokenAuth{token='abc', auth='1'}; the token appears in full.
        return "TokenAuth{"
                + "token='"
                + token
                + '\''
                + ", auth='"
                + auth
                + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor must read a string and then an int in this same order, or each value is
        // taken from the other's bytes.
        dest.writeString(this.token);
        dest.writeInt(this.auth);
    }

    public TokenAuth() {
    }

    public TokenAuth(Parcel in) {
        this.token = in.readString();
        this.auth = in.readInt();
    }

    public static final Parcelable.Creator<TokenAuth> CREATOR = new Parcelable.Creator<TokenAuth>() {
        @Override
        public TokenAuth createFromParcel(Parcel source) {
            return new TokenAuth(source);
        }

        @Override
        public TokenAuth[] newArray(int size) {
            return new TokenAuth[size];
        }
    };
}
