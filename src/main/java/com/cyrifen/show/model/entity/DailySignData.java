/*
 * Holds a daily sign-in state: a current index, whether sign-in is done, and the list of
 * DailySignItem days. It carries this state through a Parcel, writing the list as a typed list so
 * the reader rebuilds items with DailySignItem.CREATOR instead of by class name.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DailySignData implements Parcelable {
    private int current_index;
    private boolean is_signin;
    private List<DailySignItem> list;

    public DailySignData() {

    }

    public int getCurrent_index() {

        return current_index;
    }

    public List<DailySignItem> getList() {
        return list;
    }

    public boolean isIs_signin() {
        return is_signin;
    }

    public void setCurrent_index(int current_index) {
        this.current_index = current_index;
    }

    public void setIs_signin(boolean is_signin) {
        this.is_signin = is_signin;
    }

    public void setList(List<DailySignItem> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "DailySignData{" +
                "current_index:" + current_index +
                ",is_signin:" + is_signin +
                ",list:" + list +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(current_index);
        parcel.writeByte(this.is_signin ? (byte) 1 : (byte) 0);
        // writeTypedList writes the count and then each item's own fields, with no class names.
        // This is why readTypedList needs the exact CREATOR.
        parcel.writeTypedList(list);
    }

    public DailySignData(Parcel in) {
        current_index = in.readInt();
        is_signin = in.readByte() != 0;
        // The field is null when this constructor starts, so this always creates an empty list for
        // readTypedList to fill.
        if (list == null) {
            list = new ArrayList<>();
        }
        in.readTypedList(list, DailySignItem.CREATOR);
    }

    public static final Creator<DailySignData> CREATOR = new Creator<DailySignData>() {
        public DailySignData createFromParcel(Parcel source) {
            return new DailySignData(source);
        }

        public DailySignData[] newArray(int size) {
            return new DailySignData[size];
        }
    };
}
