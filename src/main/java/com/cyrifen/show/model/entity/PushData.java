/*
 * Holds four on/off push settings (announcement, activity, interactive, subscribe) with getters,
 * setters, a readable toString and Parcel support. writeToParcel writes each flag as one byte, 1
 * for true and 0 for false, in a fixed order. The protected Parcel constructor reads the bytes
 * back in that order. CREATOR is how code outside the class reaches that constructor.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 推送设置
 */
public class PushData implements Parcelable {

    private boolean announcement;
    private boolean activity;
    private boolean interactive;
    private boolean subscribe;

    public boolean isActivity() {
        return activity;
    }

    public boolean isAnnouncement() {
        return announcement;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setActivity(boolean activity) {
        this.activity = activity;
    }

    public void setAnnouncement(boolean announcement) {
        this.announcement = announcement;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    @Override
    public String toString() {
        // Labels use a full-width colon and single spaces between fields, e.g. "PushData
        // {announcement：true activity：false interactive：true subscribe：false}".
        return "PushData " + "{" +
                "announcement：" + announcement + " " +
                "activity：" + activity + " " +
                "interactive：" + interactive + " " +
                "subscribe：" + subscribe + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Byte order announcement, activity, interactive, subscribe must match the constructor's
        // reads.
        dest.writeByte(this.announcement ? (byte) 1 : (byte) 0);
        dest.writeByte(this.activity ? (byte) 1 : (byte) 0);
        dest.writeByte(this.interactive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.subscribe ? (byte) 1 : (byte) 0);
    }

    public PushData() {
    }

    protected PushData(Parcel in) {
        // Any nonzero byte reads as true; writeToParcel only ever produces 1 or 0.
        this.announcement = in.readByte() != 0;
        this.activity = in.readByte() != 0;
        this.interactive = in.readByte() != 0;
        this.subscribe = in.readByte() != 0;
    }

    public static final Creator<PushData> CREATOR = new Creator<PushData>() {
        @Override
        public PushData createFromParcel(Parcel source) {
            return new PushData(source);
        }

        @Override
        public PushData[] newArray(int size) {
            return new PushData[size];
        }
    };
}
