package com.cyrifen.show.ui.unity.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sender of a room message. The parcel order is source, name, id, avatarUrl, enabled, and the
 * writer and reader must keep it the same. enabled marks a message sent from this device
 * (fromSelf); id is the sender's user (role) id.
 */
public class RoomFrom implements Parcelable {

    private String name;
    private int id;
    private String source;
    private String avatarUrl;
    private boolean enabled;

    public void setSource(String source) {
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // source is written first even though name is declared first; the Parcel constructor
        // reads it first too.
        dest.writeString(this.source);
        dest.writeString(this.name);
        dest.writeInt(this.id);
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
        this.source = in.readString();
        this.name = in.readString();
        this.id = in.readInt();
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

    public void setId(int id) {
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

    public void setUserId(int userId) { setId(userId); }
    public int getRoleId() { return id; }
    public String getFromType() { return source; }
    public String getNickName() { return name; }
    public void setNickName(String nickName) { setName(nickName); }
    public void setAvatar(String avatar) { setAvatarUrl(avatar); }
    public boolean isFromSelf() { return enabled; }
    public void setFromSelf(boolean fromSelf) { setEnabled(fromSelf); }
}
