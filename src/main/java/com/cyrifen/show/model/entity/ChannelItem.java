/*
 * Pairs an int channel type with one RoomData and one IdolData and carries all three through a
 * Parcel. Either object may be null, since writeParcelable and readParcelable pass null through,
 * so an item can hold just a room or just an idol.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelItem implements Parcelable {
    private int channel_type;
    private RoomData channel_room;
    private IdolData channel_idol;

    public IdolData getChannel_idol() {
        return channel_idol;
    }

    public RoomData getChannel_room() {
        return channel_room;
    }

    public int getChannel_type() {
        return channel_type;
    }

    public void setChannel_idol(IdolData channel_idol) {
        this.channel_idol = channel_idol;
    }

    public void setChannel_room(RoomData channel_room) {
        this.channel_room = channel_room;
    }

    public void setChannel_type(int channel_type) {
        this.channel_type = channel_type;
    }

    public ChannelItem() {
    }

    /**
     * Stores the three arguments as given. The code enforces no link between type and which of
     * room or idol is non-null.
     */
    public ChannelItem(int type, RoomData room, IdolData idol) {
        channel_type = type;
        channel_room = room;
        channel_idol = idol;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(channel_type);
        parcel.writeParcelable(channel_room, flags);
        parcel.writeParcelable(channel_idol, flags);
    }

    public ChannelItem(Parcel in) {
        // Reads the int first, then the room, then the idol, matching the order writeToParcel
        // uses. Each nested read supplies that class's own loader.
        channel_type = in.readInt();
        channel_room = in.readParcelable(RoomData.class.getClassLoader());
        channel_idol = in.readParcelable(IdolData.class.getClassLoader());
    }

    public static final Parcelable.Creator<ChannelItem> CREATOR = new Parcelable.Creator<ChannelItem>() {
        public ChannelItem createFromParcel(Parcel source) {
            return new ChannelItem(source);
        }

        public ChannelItem[] newArray(int size) {
            return new ChannelItem[size];
        }
    };
}
