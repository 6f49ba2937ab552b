/*
 * Holds a list of RoomUserItem together with an int id, and moves both through a Parcel. The list
 * is written before the id, and the Parcel constructor reads them in that same order.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RoomUserList implements Parcelable {

    private List<RoomUserItem> user;
    private int id;

    public int getId() {
        return id;
    }

    public List<RoomUserItem> getUser() {
        return user;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUser(List<RoomUserItem> user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // List first, then id; reading the int first would misalign the parcel.
        dest.writeList(this.user);
        dest.writeInt(this.id);
    }

    public RoomUserList() {
    }

    public RoomUserList(Parcel in) {
        // readList appends into the list it is given, so a new ArrayList is created first and user
        // is never null after this constructor.
        this.user = new ArrayList<RoomUserItem>();
        in.readList(this.user, RoomUserItem.class.getClassLoader());
        this.id = in.readInt();
    }

    public static final Creator<RoomUserList> CREATOR = new Creator<RoomUserList>() {
        @Override
        public RoomUserList createFromParcel(Parcel source) {
            return new RoomUserList(source);
        }

        @Override
        public RoomUserList[] newArray(int size) {
            return new RoomUserList[size];
        }
    };
}
