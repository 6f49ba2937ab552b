package com.cyrifen.show.ui.unity.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sender of a room message. The parcel order is type, name, id, avatarUrl, enabled, and the writer
 * and reader must keep it the same.
 */
public class RoomFrom implements Parcelable {

    private String name;
    private String id;
    private int type;
    private String avatarUrl;
    private boolean enabled;

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type is written first even though name is declared first; the Parcel constructor reads
        // it first too.
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeString(this.avatarUrl);
        // Parcel has no boolean write here, so enabled goes out as one byte: 1 for true, 0 for
        // false.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RoomFrom(Parcel in) {
        this.type = in.readInt();
        this.name = in.readString();
        this.id = in.readString();
        this.avatarUrl = in.readString();
        // Any non-zero byte reads back as true.
        this.enabled = in.readByte() != 0;
    }

    public static final Creator<RoomFrom> CREATOR = new Creator<RoomFrom>() {
        @Override
        public RoomFrom createFromParcel(Parcel source) {
            return new RoomFrom(source);
        }

        @Override
        public RoomFrom[] newArray(int size) {
            return new RoomFrom[size];
        }
    };

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public RoomFrom() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
