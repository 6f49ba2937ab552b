/*
 * Describes a room by an int id, type and name strings, a cover ImageFormer, an IdolInfo and a
 * remark string. writeToParcel writes these six values in order and nests cover and idol with
 * writeParcelable. The Parcel constructor reads them back in the same order and rebuilds each
 * nested object with its own class's loader.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomData implements Parcelable {

    private int id;
    private String room_type;
    private String room_name;
    private ImageFormer cover;
    private IdolInfo idol;
    private String remark;

    public ImageFormer getCover() {
        return cover;
    }

    public int getId() {
        return id;
    }

    public IdolInfo getIdol() {
        return idol;
    }

    public String getRemark() {
        return remark;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getRoom_type() {
        return room_type;
    }

    public void setCover(ImageFormer cover) {
        this.cover = cover;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdol(IdolInfo idol) {
        this.idol = idol;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.room_type);
        dest.writeString(this.room_name);
        // writeParcelable records the nested object's class, so a null cover or idol is allowed
        // and reads back as null.
        dest.writeParcelable(this.cover, flags);
        dest.writeParcelable(this.idol, flags);
        dest.writeString(this.remark);
    }

    public RoomData() {
    }

    public RoomData(Parcel in) {
        // Reads follow writeToParcel exactly: int, two strings, two nested objects, then remark.
        this.id = in.readInt();
        this.room_type = in.readString();
        this.room_name = in.readString();
        // Each nested read uses that type's class loader so the stored class name can be resolved.
        this.cover = in.readParcelable(ImageFormer.class.getClassLoader());
        this.idol = in.readParcelable(IdolInfo.class.getClassLoader());
        this.remark = in.readString();
    }

    public static final Creator<RoomData> CREATOR = new Creator<RoomData>() {
        @Override
        public RoomData createFromParcel(Parcel source) {
            return new RoomData(source);
        }

        @Override
        public RoomData[] newArray(int size) {
            return new RoomData[size];
        }
    };
}
