/*
 * Adds a list of RoomData and a list of IdolData on top of IdolInfo and carries them through a
 * Parcel. Only these two lists are written and read here, rooms first and idols second.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ChannelData extends IdolInfo {

    List<RoomData> live_room_list;
    List<IdolData> idol_list;

    public List<IdolData> getIdol_list() {
        return idol_list;
    }

    public List<RoomData> getLive_room_list() {
        return live_room_list;
    }

    public void setIdol_list(List<IdolData> idol_list) {
        this.idol_list = idol_list;
    }

    public void setLive_room_list(List<RoomData> live_room_list) {
        this.live_room_list = live_room_list;
    }

    public ChannelData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeList stores each element together with its class name. The reader therefore needs a
        // class loader that can find RoomData and IdolData.
        parcel.writeList(live_room_list);
        parcel.writeList(idol_list);
    }

    public ChannelData(Parcel in) {
        // Each list is created fresh because readList fills a list it is given rather than making
        // one.
        live_room_list = new ArrayList<>();
        in.readList(live_room_list, RoomData.class.getClassLoader());
        idol_list = new ArrayList<>();
        in.readList(idol_list, IdolData.class.getClassLoader());
    }

    public static final Parcelable.Creator<ChannelData> CREATOR = new Parcelable.Creator<ChannelData>() {
        public ChannelData createFromParcel(Parcel source) {
            return new ChannelData(source);
        }

        public ChannelData[] newArray(int size) {
            return new ChannelData[size];
        }
    };
}
