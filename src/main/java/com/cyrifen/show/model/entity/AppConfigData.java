/*
 * Holds four configuration strings, commented as a group id, a group key and two 3D entry values,
 * and passes them through a Parcel. It can be built empty and filled by setters, or read back from
 * a Parcel through CREATOR.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AppConfigData implements Parcelable{

    //qq群id
    private String qq_group_id;
    //qq群key
    private String qq_group_key;
    //3dunity 进入随机人
    private String u3d_entrance;
    //3dunity 进入指定人
    private String u3d_entrance_man;

    /**
     * All four fields stay null until set. writeString accepts null, and readString gives null
     * back, so unset fields survive a Parcel round trip as null.
     */
    public AppConfigData() {
    }


    public String getQq_group_id() {
        return qq_group_id;
    }

    public String getQq_group_key() {
        return qq_group_key;
    }

    public String getU3d_entrance() {
        return u3d_entrance;
    }

    public String getU3d_entrance_man() {
        return u3d_entrance_man;
    }

    public void setQq_group_id(String qq_group_id) {
        this.qq_group_id = qq_group_id;
    }

    public void setQq_group_key(String qq_group_key) {
        this.qq_group_key = qq_group_key;
    }

    public void setU3d_entrance(String u3d_entrance) {
        this.u3d_entrance = u3d_entrance;
    }

    public void setU3d_entrance_man(String u3d_entrance_man) {
        this.u3d_entrance_man = u3d_entrance_man;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, key, entrance, then entrance_man. The constructor below reads in the same
        // order; because all four are strings, a mismatch would swap values without any error.
        dest.writeString(this.qq_group_id);
        dest.writeString(this.qq_group_key);
        dest.writeString(this.u3d_entrance);
        dest.writeString(this.u3d_entrance_man);
    }

    /**
     * Protected, so code outside this package and its subclasses uses the public constructor or
     * CREATOR.
     */
    protected AppConfigData(Parcel in) {
        this.qq_group_id = in.readString();
        this.qq_group_key = in.readString();
        this.u3d_entrance = in.readString();
        this.u3d_entrance_man = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<AppConfigData> CREATOR = new Creator<AppConfigData>() {
        @Override
        public AppConfigData createFromParcel(Parcel source) {
            return new AppConfigData(source);
        }

        @Override
        public AppConfigData[] newArray(int size) {
            return new AppConfigData[size];
        }
    };
}
