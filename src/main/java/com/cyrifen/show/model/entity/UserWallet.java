/*
 * Holds a money amount and a coin amount as strings, kept exactly as they were set, and passes
 * them through an Android Parcel as two strings. No numeric parsing happens here.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserWallet implements Parcelable {

    private String money;
    private String coin;

    public String getCoin() {
        return coin;
    }

    public String getMoney() {
        return money;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * For example, money "1.50" and coin null print as UserWallet{money:1.50,coin:null}.
     */
    @Override
    public String toString() {
        return "UserWallet{money:"+money+",coin:"+coin+"}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(money);
        parcel.writeString(coin);
    }

    public static final Creator<UserWallet> CREATOR = new Creator<UserWallet>() {
        @Override
        public UserWallet createFromParcel(Parcel parcel) {
            return new UserWallet(parcel);
        }

        @Override
        public UserWallet[] newArray(int i) {
            return new UserWallet[i];
        }
    };

    /**
     * Reads money before coin, matching the write order.
     */
    public UserWallet(Parcel parcel)
    {
        money = parcel.readString();
        coin = parcel.readString();
    }

    public UserWallet() {
    }
}
