/*
 * Holds an int index, an item string and a selected flag, and moves them through an Android
 * Parcel. It can be built empty, from all three values, or from a Parcel.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AvatarData implements Parcelable{

    private int index;

    private String item;

    private boolean selected;

    public AvatarData() {
    }

    public int getIndex() {
        return index;
    }

    public String getItem() {
        return item;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order int, string, byte must match the Parcel constructor. selected is written as 1
        // or 0.
        dest.writeInt(this.index);
        dest.writeString(this.item);
        dest.writeByte((byte) (this.selected ? 1 : 0));
    }

    public AvatarData(int index, String item, boolean selected) {
        this.index = index;
        this.item = item;
        this.selected = selected;
    }

    /**
     * Reads in writeToParcel's order. Any non-zero byte sets selected to true, so a written 1
     * comes back as true.
     */
    public AvatarData(Parcel in) {
        this.index = in.readInt();
        this.item = in.readString();
        this.selected = in.readByte() != 0;
    }

    /**
     * Android calls this to rebuild instances and arrays from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<AvatarData> CREATOR = new Creator<AvatarData>() {
        @Override
        public AvatarData createFromParcel(Parcel source) {
            return new AvatarData(source);
        }

        @Override
        public AvatarData[] newArray(int size) {
            return new AvatarData[size];
        }
    };
}
