/*
 * Models one room message and moves it across Android components as a Parcelable. The alias
 * methods at the end map type, text, gift, target-user and allowed names onto the same five
 * fields. As a result, setType and setId, setText and setContent, and setAllowed and setSystem
 * each change the same value.
 */
package com.cyrifen.show.ui.unity.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrifen.show.model.entity.GiftItem;
import com.cyrifen.show.model.entity.UserInfo;

/**
 * A room message that may carry user info and a gift. All five fields go into the parcel in the
 * same order they are read back.
 * id holds the message type ("message", "gift", join/leave...), content the text, system whether
 * the sender may speak, userinfo the gift's target user.
 */
public class RoomMessage implements Parcelable {

    private String id;
    private String content;
    private boolean system;
    private UserInfo userinfo;

    public GiftItem getGiftItem() {
        return giftItem;
    }

    public void setGiftItem(GiftItem giftItem) {
        this.giftItem = giftItem;
    }

    /**
     * Declared after its accessors but still written and read last in the parcel.
     */
    private GiftItem giftItem;

    public void setUserInfo(UserInfo userInfo) {
        this.userinfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userinfo;
    }

    public String getContent() {
        return content;
    }

    public RoomMessage() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        // The flag is stored as byte 1 or 0; on reading, any nonzero byte counts as true.
        dest.writeByte(this.system ? (byte) 1 : (byte) 0);
        // UserInfo and GiftItem are written as nested Parcelables with their class name, and a
        // null value is recorded as null.
        dest.writeParcelable(this.userinfo, flags);
        dest.writeParcelable(this.giftItem, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RoomMessage(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.system = in.readByte() != 0;
        // The class loaders let the framework find the nested types' CREATOR fields; a null
        // written earlier is read back as null.
        this.userinfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.giftItem = in.readParcelable(GiftItem.class.getClassLoader());
    }

    public static final Creator<RoomMessage> CREATOR = new Creator<RoomMessage>() {
        @Override
        public RoomMessage createFromParcel(Parcel source) {
            return new RoomMessage(source);
        }

        @Override
        public RoomMessage[] newArray(int size) {
            return new RoomMessage[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isSystem() {
        return system;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    /**
     * getType and getBizType both return the id field, so the message type and the id are one
     * value.
     */
    public String getType() { return id; }
    public String getBizType() { return id; }
    public void setType(String type) { setId(type); }
    public String getText() { return content; }
    public void setText(String text) { setContent(text); }
    public GiftItem getGift() { return giftItem; }
    public void setGift(GiftItem gift) { setGiftItem(gift); }
    public UserInfo getTo() { return userinfo; }
    public UserInfo getToUser() { return userinfo; }
    public UserInfo getGiftUser() { return userinfo; }
    public UserInfo getTargetUser() { return userinfo; }
    public void setTo(UserInfo to) { setUserInfo(to); }
    /**
     * isSpeakAllowed and isAudioAllowed read the same system flag, so speech and audio permission
     * cannot differ.
     */
    public boolean isSpeakAllowed() { return system; }
    public boolean isAudioAllowed() { return system; }
    /**
     * Writes the system flag, which is also what isSystem returns.
     */
    public void setAllowed(boolean allowed) { setSystem(allowed); }
}
