/*
 * Carries a list of HomeMenu entries and an int gold count through a Parcel. The list is written
 * first and the int after it, and the Parcel constructor reads them in that order; unlike in
 * StoreData, gold here is an int, so an unset value reads as 0 rather than null.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StoreHome implements Parcelable {
    private List<HomeMenu> first_classes;
    private int gold;

    public List<HomeMenu> getFirst_classes() {
        return this.first_classes;
    }

    public int getGold() {
        return this.gold;
    }

    public void setFirst_classes(List<HomeMenu> first_classes) {
        this.first_classes = first_classes;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.first_classes);
        dest.writeInt(this.gold);
    }

    public StoreHome() {
    }

    public StoreHome(Parcel in) {
        // A fresh list is created for readList to fill, so a null first_classes on the writing
        // side arrives as an empty list.
        this.first_classes = new ArrayList<>();
        // The class loader has to be able to find HomeMenu for the elements to be rebuilt.
        in.readList(this.first_classes, HomeMenu.class.getClassLoader());
        this.gold = in.readInt();
    }

    public static final Parcelable.Creator<StoreHome> CREATOR = new Parcelable.Creator<StoreHome>() {
        @Override
        public StoreHome createFromParcel(Parcel source) {
            return new StoreHome(source);
        }

        @Override
        public StoreHome[] newArray(int size) {
            return new StoreHome[size];
        }
    };
}
