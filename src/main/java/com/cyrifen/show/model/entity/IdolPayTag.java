/*
 * Pairs a payment identifier string with an integer price and flattens both into an Android Parcel
 * and back, string first.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IdolPayTag implements Parcelable{
    private String pay_identifier;
    private int price;

    public IdolPayTag() {
    }

    public String getPay_identifier() {
        return pay_identifier;
    }

    public int getPrice() {
        return price;
    }

    public void setPay_identifier(String pay_identifier) {
        this.pay_identifier = pay_identifier;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null pay_identifier is written and read back as null. The constructor must read the
        // string before the int, as it does here, or both values are misread.
        dest.writeString(this.pay_identifier);
        dest.writeInt(this.price);
    }

    public IdolPayTag(Parcel in) {
        this.pay_identifier = in.readString();
        this.price = in.readInt();
    }

    /**
     * The platform looks up this field by its name when rebuilding instances.
     */
    public static final Parcelable.Creator<IdolPayTag> CREATOR = new Parcelable.Creator<IdolPayTag>() {
        @Override
        public IdolPayTag createFromParcel(Parcel source) {
            return new IdolPayTag(source);
        }

        @Override
        public IdolPayTag[] newArray(int size) {
            return new IdolPayTag[size];
        }
    };
}
