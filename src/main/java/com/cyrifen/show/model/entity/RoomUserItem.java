/*
 * Describes one user in a room by an int id, a nick_name, an avatar, a nested UserDeveloper and a
 * selection flag. writeToParcel writes all five in a fixed order, with the flag stored as one
 * byte. The Parcel constructor reads them back in the same order, so the selection state survives
 * parcelling.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 房间用户列表项
 */
public class RoomUserItem implements Parcelable {

    private int id;
    private String nick_name;
    private String avatar;
    private UserDeveloper developer;
    /**
     * Field is named isSelect, so the accessor pair is isSelect() and setSelect(boolean).
     */
    private boolean isSelect;

    public String getAvatar() {
        return avatar;
    }

    public UserDeveloper getDeveloper() {
        return developer;
    }

    public int getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDeveloper(UserDeveloper developer) {
        this.developer = developer;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.nick_name);
        dest.writeString(this.avatar);
        // A null developer is allowed and reads back as null.
        dest.writeParcelable(this.developer, flags);
        // 1 for selected, 0 otherwise; the constructor treats any nonzero byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public RoomUserItem() {
    }

    public RoomUserItem(Parcel in) {
        this.id = in.readInt();
        this.nick_name = in.readString();
        this.avatar = in.readString();
        // Uses the UserDeveloper class loader so the nested object can be rebuilt.
        this.developer = in.readParcelable(UserDeveloper.class.getClassLoader());
        this.isSelect = in.readByte() != 0;
    }

    public static final Creator<RoomUserItem> CREATOR = new Creator<RoomUserItem>() {
        @Override
        public RoomUserItem createFromParcel(Parcel source) {
            return new RoomUserItem(source);
        }

        @Override
        public RoomUserItem[] newArray(int size) {
            return new RoomUserItem[size];
        }
    };
}
