/*
 * Pairs a room message with its sender and passes the pair between Android components as a
 * Parcelable. writeToParcel writes the sender and then the message, and the Parcel constructor
 * reads them back in that same order, so the two must change together. getBody, getData and
 * getContent all return the message; getSender and getUser return the sender.
 */
package com.cyrifen.show.ui.unity.im;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomChat implements Parcelable {

    private RoomFrom from;
    private RoomMessage message;

    public RoomChat() {
    }

    public RoomFrom getFrom() {
        return from;
    }

    public RoomMessage getMessage() {
        return message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records null, so a missing sender or message comes back as null
        // after reading.
        dest.writeParcelable(this.from, flags);
        dest.writeParcelable(this.message, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RoomChat(Parcel in) {
        this.from = in.readParcelable(RoomFrom.class.getClassLoader());
        this.message = in.readParcelable(RoomMessage.class.getClassLoader());
    }


    public void setFrom(RoomFrom from) {
        this.from = from;
    }

    public void setMessage(RoomMessage message) {
        this.message = message;
    }

    /**
     * The framework needs this CREATOR to rebuild RoomChat objects; newArray returns an array of
     * nulls for it to fill.
     */
    public static final Creator<RoomChat> CREATOR = new Creator<RoomChat>() {
        @Override
        public RoomChat createFromParcel(Parcel source) {
            return new RoomChat(source);
        }

        @Override
        public RoomChat[] newArray(int size) {
            return new RoomChat[size];
        }
    };

    public RoomMessage getBody() { return message; }
    public RoomMessage getData() { return message; }
    public RoomMessage getContent() { return message; }
    public RoomFrom getSender() { return from; }
    public RoomFrom getUser() { return from; }
}
