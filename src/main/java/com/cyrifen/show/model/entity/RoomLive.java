/*
 * Holds four strings for a live session: meta_data, title, pull_url and remark. They are stored as
 * given, with no parsing or checking. writeToParcel writes them in that order, and the Parcel
 * constructor reads them back in the same order.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomLive implements Parcelable {

    private String meta_data;
    private String title;
    /**
     * Stored as an ordinary string; nothing here parses or validates it as a URL.
     */
    private String pull_url;
    private String remark;

    public String getMeta_data() {
        return meta_data;
    }

    public String getPull_url() {
        return pull_url;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public void setMeta_data(String meta_data) {
        this.meta_data = meta_data;
    }

    public void setPull_url(String pull_url) {
        this.pull_url = pull_url;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.meta_data);
        dest.writeString(this.title);
        dest.writeString(this.pull_url);
        dest.writeString(this.remark);
    }

    public RoomLive() {
    }

    public RoomLive(Parcel in) {
        // Order must match writeToParcel: meta_data, title, pull_url, remark.
        this.meta_data = in.readString();
        this.title = in.readString();
        this.pull_url = in.readString();
        this.remark = in.readString();
    }

    public static final Creator<RoomLive> CREATOR = new Creator<RoomLive>() {
        @Override
        public RoomLive createFromParcel(Parcel source) {
            return new RoomLive(source);
        }

        @Override
        public RoomLive[] newArray(int size) {
            return new RoomLive[size];
        }
    };
}
