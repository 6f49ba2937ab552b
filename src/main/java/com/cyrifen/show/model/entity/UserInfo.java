/*
 * Holds a user profile: id, nickname, sex, introduction, avatar and developer details. It has no
 * relationship flags. It round-trips through an Android Parcel, prints itself for logging, and can
 * also be built directly from the first five values. The Parcel constructor reads fields in the
 * same order that writeToParcel writes them.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {


    private int id;
    private String nickname;
    private String sex;
    private String introduce;
    private ImageFormer avatar;
    private UserDeveloper developer;

    public ImageFormer getAvatar() {
        return avatar;
    }

    public UserDeveloper getDeveloper() {
        return developer;
    }

    public int getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setAvatar(ImageFormer avatar) {
        this.avatar = avatar;
    }

    public void setDeveloper(UserDeveloper developer) {
        this.developer = developer;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Prints key:value pairs inside braces, and prints "null" in place of a missing avatar or
     * developer. For example, id 5 with nickname "a" and nothing else set gives
     * UserInfo{id:5,nickname:a,sex:null,introduce:null,avatar:null,developer:null}.
     */
    @Override
    public String toString() {
        return "UserInfo{"
                + "id:" + id
                + ",nickname:" + nickname
                + ",sex:" + sex
                + ",introduce:" + introduce
                + ",avatar:" + (avatar == null ? "null" : avatar.toString())
                + ",developer:" + (developer == null ? "null" : developer.toString())
                + "}";



    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is id, nickname, sex, introduce, avatar, developer. This puts sex before
     * introduce, unlike the fan and follow records. The Parcel constructor must follow this exact
     * order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(nickname);
        parcel.writeString(sex);
        parcel.writeString(introduce);
        parcel.writeParcelable(avatar, i);
        parcel.writeParcelable(developer, i);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel parcel) {
            return new UserInfo(parcel);
        }

        @Override
        public UserInfo[] newArray(int i) {
            return new UserInfo[i];
        }
    };

    /**
     * Used by code that fills the fields through the setters.
     */
    public UserInfo() {}

    /**
     * Reads the six values in the write order, and loads each nested object with its own class's
     * loader.
     */
    public UserInfo(Parcel parcel)
    {
        id = parcel.readInt();
        nickname = parcel.readString();
        sex = parcel.readString();
        introduce = parcel.readString();
        avatar = parcel.readParcelable(ImageFormer.class.getClassLoader());
        developer = parcel.readParcelable(UserDeveloper.class.getClassLoader());
    }

    /**
     * Leaves developer null, so a parcel written from this instance carries a null developer
     * marker.
     */
    public UserInfo(int id, String nickname, String sex, String introduce, ImageFormer imageFormer)
    {
        this.id = id;
        this.nickname = nickname;
        this.sex = sex;
        this.introduce = introduce;
        this.avatar = imageFormer;
    }
}
