/*
 * Holds a user balance and a list of coin packages, and moves them through an Android Parcel.
 * writeToParcel writes the balance first and the list second. The Parcel constructor reads them
 * back in that same order, so the two methods must change together. CREATOR rebuilds instances
 * through that constructor.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PaymentCoin implements Parcelable {

    /**
     * Written with writeParcelable, so a null balance is allowed and reads back as null.
     */
    private UserBalance balance;
    private List<PackageCoin> coin_packet;

    public UserBalance getBalance() {
        return balance;
    }

    public List<PackageCoin> getCoin_packet() {
        return coin_packet;
    }

    public void setBalance(UserBalance balance) {
        this.balance = balance;
    }

    public void setCoin_packet(List<PackageCoin> coin_packet) {
        this.coin_packet = coin_packet;
    }

    @Override
    public String toString() {
        // A null balance is printed as "null".
        return "PaymentCoin{" +
                "balance:" + balance +
                ",coin_packet:" + coin_packet +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.balance,flags);
        dest.writeList(this.coin_packet);
    }

    public PaymentCoin() {
    }

    public PaymentCoin(Parcel in) {
        this.balance = in.readParcelable(ImageFormer.class.getClassLoader());
        // readList appends into the list it is given, so a new ArrayList is created first;
        // coin_packet is never null after this constructor, even if it was null when written.
        this.coin_packet = new ArrayList<PackageCoin>();
        in.readList(this.coin_packet, PackageCoin.class.getClassLoader());
    }

    public static final Creator<PaymentCoin> CREATOR = new Creator<PaymentCoin>() {
        @Override
        public PaymentCoin createFromParcel(Parcel source) {
            return new PaymentCoin(source);
        }

        @Override
        public PaymentCoin[] newArray(int size) {
            return new PaymentCoin[size];
        }
    };
}
