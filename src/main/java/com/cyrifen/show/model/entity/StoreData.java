/*
 * Moves a StoreItem and a gold string through a Parcel, writing the nested StoreItem with
 * writeParcelable and the string after it, and reading them back in that same order.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreData implements Parcelable {
    private StoreItem ad;
    private String gold;

    public StoreItem getAd() {
        return this.ad;
    }

    public String getGold() {
        return this.gold;
    }

    public void setAd(StoreItem ad) {
        this.ad = ad;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its contents, and a null ad is
        // written as a marker that readParcelable turns back into null.
        dest.writeParcelable(this.ad, flags);
        dest.writeString(this.gold);
    }

    public StoreData() {
    }

    public StoreData(Parcel in) {
        this.ad = in.readParcelable(StoreItem.class.getClassLoader());
        this.gold = in.readString();
    }

    public static final Parcelable.Creator<StoreData> CREATOR = new Parcelable.Creator<StoreData>() {
        @Override
        public StoreData createFromParcel(Parcel source) {
            return new StoreData(source);
        }

        @Override
        public StoreData[] newArray(int size) {
            return new StoreData[size];
        }
    };
}
