/*
 * Holds one user entry, with profile text, an avatar, developer details and two relationship
 * flags, and flattens it into an Android Parcel and back. writeToParcel writes the eight fields in
 * a fixed order, and the Parcel constructor reads them in that same order, so the two must always
 * change together. The platform rebuilds instances through CREATOR.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserFans implements Parcelable {

    private int id;

    private String nickname;
    private String introduce;
    private String sex;
    private ImageFormer avatar;
    private boolean follow;
    private boolean mutual;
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

    public boolean isFollow() {
        return follow;
    }

    public boolean isMutual() {
        return mutual;
    }

    public void setAvatar(ImageFormer avatar) {
        this.avatar = avatar;
    }

    public void setDeveloper(UserDeveloper developer) {
        this.developer = developer;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }


    public void setMutual(boolean mutual) {
        this.mutual = mutual;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written as an int, three strings, the avatar, two flag bytes and then the
     * developer. The flags argument is passed on to both nested objects. A null avatar or
     * developer is written as a null marker and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(nickname);
        parcel.writeString(introduce);
        parcel.writeString(sex);
        parcel.writeParcelable(avatar, i);
        // Each boolean takes one byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (follow ? 1 : 0));
        parcel.writeByte((byte) (mutual ? 1 : 0));
        parcel.writeParcelable(developer, i);
    }

    public static final Creator<UserFans> CREATOR = new Creator<UserFans>() {
        @Override
        public UserFans createFromParcel(Parcel parcel) {
            return new UserFans(parcel);
        }

        @Override
        public UserFans[] newArray(int i) {
            return new UserFans[i];
        }
    };

    /**
     * Reads in exactly the write order, because reading any value out of turn shifts every later
     * one. Each nested object is loaded with its own class's class loader so that its CREATOR can
     * be found.
     */
    public UserFans(Parcel parcel)
    {
        id = parcel.readInt();
        nickname = parcel.readString();
        introduce = parcel.readString();
        sex = parcel.readString();
        avatar = parcel.readParcelable(ImageFormer.class.getClassLoader());
        // Any nonzero byte counts as true, so the 1 and 0 bytes round-trip to the same booleans.
        follow = parcel.readByte() != 0;
        mutual = parcel.readByte() != 0;
        developer = parcel.readParcelable(UserDeveloper.class.getClassLoader());
    }

    /**
     * Creates an empty record for code that fills it through the setters: references start null,
     * id starts at 0 and both flags start false.
     */
    public UserFans() {
    }
}
