/*
 * Holds three path strings, for a developer's ID card front, ID card back and business licence,
 * and passes them between Android components as a Parcelable. The strings are written and read in
 * one fixed order: front, back, licence. Both sides must keep that order in step. toString joins
 * all three into a single line, for example
 * DeveloperOssCallback{card_front_path:a,card_behind_path:b,business_license_path:c}.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开发者证件与营业执照照的oss返回的服务器地址
 */
public class DeveloperOssCallback implements Parcelable {
    private String card_front_path;                //证件照
    private String card_behind_path;               //证件背面照
    private String business_license_path;          //营业执照

    public String getCard_front_path() {
        return card_front_path;
    }

    public void setCard_front_path(String card_front_path) {
        this.card_front_path = card_front_path;
    }

    public String getCard_behind_path() {
        return card_behind_path;
    }

    public void setCard_behind_path(String card_behind_path) {
        this.card_behind_path = card_behind_path;
    }

    public String getBusiness_license_path() {
        return business_license_path;
    }

    public void setBusiness_license_path(String business_license_path) {
        this.business_license_path = business_license_path;
    }

    @Override
    public String toString() {
        // A null field prints as the text null, because string concatenation converts a null
        // reference that way, so this never throws on unset paths.
        return "DeveloperOssCallback{" +
                "card_front_path:" + card_front_path +
                ",card_behind_path:" + card_behind_path +
                ",business_license_path:" + business_license_path +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is front, back, licence, and the Parcel constructor reads in the same order;
        // swapping either side would put paths into the wrong fields.
        dest.writeString(card_front_path);
        dest.writeString(card_behind_path);
        dest.writeString(business_license_path);
    }

    public DeveloperOssCallback() {

    }

    public DeveloperOssCallback(Parcel source) {
        card_front_path = source.readString();
        card_behind_path = source.readString();
        business_license_path = source.readString();
    }

    public static final Parcelable.Creator<DeveloperOssCallback> CREATOR = new Parcelable.Creator<DeveloperOssCallback>() {
        @Override
        public DeveloperOssCallback createFromParcel(Parcel source) {
            DeveloperOssCallback developerOssCallback = new DeveloperOssCallback(source);
            return developerOssCallback;
        }

        @Override
        public DeveloperOssCallback[] newArray(int size) {
            return new DeveloperOssCallback[size];
        }
    };
}
