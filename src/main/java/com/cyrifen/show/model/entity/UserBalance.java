/*
 * Holds diamond and coin balances as strings and moves them through a Parcel, diamond first and
 * coin second. Keeping them as strings leaves any numeric parsing to the caller, and a null
 * balance survives the round trip as null.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBalance implements Parcelable {

    private String diamond;
    private String coin;

    public String getCoin() {
        return coin;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    @Override
    public String toString() {
        // Prints, for example, UserBalance{diamond:10,coin:null}, with the fields in the same
        // order as the Parcel layout.
        return "UserBalance{"
                + "diamond:"
                + diamond
                + ","
                + "coin:"
                + coin
                + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both values are strings, so swapping the write or read order raises no error and just
        // exchanges diamond and coin.
        dest.writeString(this.diamond);
        dest.writeString(this.coin);
    }

    public UserBalance() {
    }

    public UserBalance(Parcel in) {
        this.diamond = in.readString();
        this.coin = in.readString();
    }

    public static final Creator<UserBalance> CREATOR = new Creator<UserBalance>() {
        @Override
        public UserBalance createFromParcel(Parcel source) {
            return new UserBalance(source);
        }

        @Override
        public UserBalance[] newArray(int size) {
            return new UserBalance[size];
        }
    };
}
