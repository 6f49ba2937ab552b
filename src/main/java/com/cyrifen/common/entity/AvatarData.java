/*
 * Holds one entry of the flat avatar list. It is either a group header, with a group name and a
 * null avatar, or an avatar cell, with an AvatarChild and group set to "". Both kinds carry a sex
 * value and a selected flag. It is Parcelable and writes the nested AvatarChild as a Parcelable.
 */
package com.cyrifen.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description 角色头像数据
 */

public class AvatarData implements Parcelable {
    private int sex;            /// 性别
    private String group;       /// 头像组
    /**
     * null marks this entry as a group header in SelectAvatarAdapter.
     */
    private AvatarChild avatar; /// 头像信息
    /**
     * SelectAvatarAdapter.selectAvatar rewrites this flag on every avatar cell, and a selected
     * cell reports itself to the listener when it is bound.
     */
    private boolean selected;   /// 是否被选中

    public AvatarData() {

    }

    public AvatarData(int sex, String group) {
        // Header constructor: the null avatar makes SelectAvatarAdapter treat the entry as a
        // group.
        this(sex, group, null, false);
    }

    public AvatarData(int sex, AvatarChild avatar) {
        this(sex, avatar, false);
    }

    public AvatarData(int sex, AvatarChild avatar, boolean selected) {
        // Cell constructors set group to "", since only headers show a group name.
        this(sex, "", avatar, selected);
    }

    public AvatarData(int sex, String group, AvatarChild avatar, boolean selected) {
        this.sex = sex;
        this.group = group;
        this.avatar = avatar;
        this.selected = selected;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public AvatarChild getAvatar() {
        return avatar;
    }

    public void setAvatar(AvatarChild avatar) {
        this.avatar = avatar;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "AvatarData{" +
                "avatarSex=" + sex +
                ", avatarGroup='" + group + '\'' +
                ", avatar=" + avatar +
                ", selected=" + selected +
                '}';
    }

    //////////////////////////////////////////////////////////////////

    public AvatarData(Parcel in) {
        sex = in.readInt();
        group = in.readString();
        // readParcelable returns null when writeParcelable wrote a null avatar, so headers keep
        // their null avatar after parcelling.
        avatar = in.readParcelable(AvatarChild.class.getClassLoader());
        // The boolean travels as one byte; any nonzero byte reads as true.
        selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(sex);
        parcel.writeString(group);
        parcel.writeParcelable(avatar, flags);
        parcel.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Parcelable.Creator<AvatarData> CREATOR = new Parcelable.Creator<AvatarData>() {
        @Override
        public AvatarData createFromParcel(Parcel in) {
            return new AvatarData(in);
        }

        @Override
        public AvatarData[] newArray(int size) {
            return new AvatarData[size];
        }
    };
}
