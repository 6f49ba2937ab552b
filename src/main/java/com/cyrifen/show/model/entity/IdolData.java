/*
 * Extends IdolInfo with a VideoItem list and chains parcelling onto the parent: the parent's
 * fields are written and read first, and the video list comes last.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class IdolData extends IdolInfo{

    private List<VideoItem> videos;

    public IdolData() {
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoItem> videos) {
        this.videos = videos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super must run first, matching the Parcel constructor, where super(in) consumes the
        // parent fields before the list is read.
        super.writeToParcel(dest, flags);
        dest.writeList(this.videos);
    }

    public IdolData(Parcel in) {
        super(in);
        // Reads video items through VideoItem's class loader.
        this.videos = new ArrayList<VideoItem>();
        in.readList(this.videos, VideoItem.class.getClassLoader());
    }

    /**
     * This CREATOR hides IdolInfo's; readParcelable looks it up on the class name that was
     * written, so an IdolData comes back as IdolData.
     */
    public static final Parcelable.Creator<IdolData> CREATOR = new Parcelable.Creator<IdolData>() {
        @Override
        public IdolData createFromParcel(Parcel source) {
            return new IdolData(source);
        }

        @Override
        public IdolData[] newArray(int size) {
            return new IdolData[size];
        }
    };
}
