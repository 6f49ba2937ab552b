/*
 * Carries a name string and a list of ClothingItem entries through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, string first
 * and then list, or the reader will interpret the wrong bytes; CREATOR is the hook Android uses to
 * rebuild the object.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StoreClothing implements Parcelable {
    private String second_name;
    private List<ClothingItem> goods_list;

    public List<ClothingItem> getGoods_list() {
        return this.goods_list;
    }

    public String getSecond_name() {
        return this.second_name;
    }

    public void setGoods_list(List<ClothingItem> goods_list) {
        this.goods_list = goods_list;
    }

    public void setSecond_name(String second_name) {
        this.second_name = second_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.second_name);
        dest.writeList(this.goods_list);
    }

    public StoreClothing() {
    }

    public StoreClothing(Parcel in) {
        this.second_name = in.readString();
        // The list is created before readList fills it, so a null list written by writeList comes
        // back as an empty list rather than null.
        this.goods_list = new ArrayList<>();
        // This loader is the one that loaded ClothingItem, so it can see ClothingItem for the
        // elements to come back.
        in.readList(this.goods_list, ClothingItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<StoreClothing> CREATOR = new Parcelable.Creator<StoreClothing>() {
        @Override
        public StoreClothing createFromParcel(Parcel source) {
            return new StoreClothing(source);
        }

        @Override
        public StoreClothing[] newArray(int size) {
            return new StoreClothing[size];
        }
    };
}
