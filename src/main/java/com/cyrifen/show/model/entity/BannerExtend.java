/*
 * Holds two strings, type and code, attached to a banner, and carries them through an Android
 * Parcel. The write side and the read side must keep the same field order.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerExtend implements Parcelable {
    private String code;
    private String type;

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BannerExtend() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "BannerExtend{" +
                "type:" + type +
                ",code:" + code +
                '}';
    }

    /**
     * Writes type before code, and the Parcel constructor reads them back in that same order.
     * Swapping the order on either side would put each value into the other field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(type);
        parcel.writeString(code);
    }

    protected BannerExtend(Parcel in) {
        type = in.readString();
        code = in.readString();
    }

    public static final Parcelable.Creator<BannerExtend> CREATOR = new Parcelable.Creator<BannerExtend>() {
        public BannerExtend createFromParcel(Parcel source) {
            return new BannerExtend(source);
        }

        public BannerExtend[] newArray(int size) {
            return new BannerExtend[size];
        }
    };
}
