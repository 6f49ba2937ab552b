/*
 * Bundles a user record, an auth record and a config record so they travel together through an
 * Android Parcel. Each part is written as a nested Parcelable, so a part that is null reads back
 * as null instead of being skipped.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户令牌
 */
public class UserToken implements Parcelable {

    private UserData user;
    private TokenAuth auth;
    private UserConfig config;


    public TokenAuth getAuth() {
        return auth;
    }

    public UserConfig getConfig() {
        return config;
    }

    public UserData getUser() {
        return user;
    }

    public void setAuth(TokenAuth auth) {
        this.auth = auth;
    }

    public void setConfig(UserConfig config) {
        this.config = config;
    }

    public void setUser(UserData user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes user, auth and config in that order, which the Parcel constructor must match. The
     * flags argument is passed on to each part.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(user, i);
        parcel.writeParcelable(auth, i);
        parcel.writeParcelable(config, i);
    }

    public static final Creator<UserToken> CREATOR = new Creator<UserToken>() {
        @Override
        public UserToken createFromParcel(Parcel parcel) {
            return new UserToken(parcel);
        }

        @Override
        public UserToken[] newArray(int i) {
            return new UserToken[i];
        }
    };

    /**
     * Each part is read with the class loader of its own class, so that class's CREATOR is used.
     */
    public UserToken(Parcel parcel)
    {
        user = parcel.readParcelable(UserData.class.getClassLoader());
        auth = parcel.readParcelable(TokenAuth.class.getClassLoader());
        config = parcel.readParcelable(UserConfig.class.getClassLoader());
    }

    /**
     * Starts with all three parts null.
     */
    public UserToken() {
    }
}
