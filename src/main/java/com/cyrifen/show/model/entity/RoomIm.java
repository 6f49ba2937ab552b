/*
 * Holds a topicId string, two ints named count and second, and a reason string, with getters,
 * setters and Parcel support. writeToParcel writes topicId, count, second and reason in that
 * order, and the Parcel constructor reads them back the same way. Ints default to 0 and strings to
 * null when not set.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomIm implements Parcelable {

    private String topicId;
    private int count;
    private int second;
    private String reason;


    public int getCount() {
        return count;
    }

    public String getReason() {
        return reason;
    }

    public int getSecond() {
        return second;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order topicId, count, second, reason is the parcel format; the constructor below
        // must match it.
        dest.writeString(this.topicId);
        dest.writeInt(this.count);
        dest.writeInt(this.second);
        dest.writeString(this.reason);
    }

    public RoomIm() {
    }

    public RoomIm(Parcel in) {
        // Two ints sit between two strings here; reading them in a different order would give
        // wrong values without any error.
        this.topicId = in.readString();
        this.count = in.readInt();
        this.second = in.readInt();
        this.reason = in.readString();
    }

    public static final Creator<RoomIm> CREATOR = new Creator<RoomIm>() {
        @Override
        public RoomIm createFromParcel(Parcel source) {
            return new RoomIm(source);
        }

        @Override
        public RoomIm[] newArray(int size) {
            return new RoomIm[size];
        }
    };
}
