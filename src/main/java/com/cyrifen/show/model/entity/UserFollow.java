/*
 * Carries the same eight fields as the fan record (id, nickname, introduce, sex, avatar, follow,
 * mutual and developer) and round-trips them through an Android Parcel. writeToParcel and the
 * Parcel constructor share one field order, which must stay identical on both sides. CREATOR lets
 * the platform rebuild single instances and typed arrays.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserFollow implements Parcelable {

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
     * Returns 0 because no file descriptors are flattened.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is id, nickname, introduce, sex, avatar, follow, mutual, developer. A null
     * nested object is written as a null marker, and the flags argument is passed on to the nested
     * objects.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(nickname);
        parcel.writeString(introduce);
        parcel.writeString(sex);
        parcel.writeParcelable(avatar, i);
        // Writes the boolean as a single byte, 1 or 0.
        parcel.writeByte((byte) (follow ? 1 : 0));
        parcel.writeByte((byte) (mutual ? 1 : 0));
        parcel.writeParcelable(developer, i);
    }

    public static final Creator<UserFollow> CREATOR = new Creator<UserFollow>() {
        @Override
        public UserFollow createFromParcel(Parcel parcel) {
            return new UserFollow(parcel);
        }

        @Override
        public UserFollow[] newArray(int i) {
            return new UserFollow[i];
        }
    };

    /**
     * Mirrors the write order field by field, and uses each nested class's own loader to find its
     * CREATOR.
     */
    public UserFollow(Parcel parcel)
    {
        id = parcel.readInt();
        nickname = parcel.readString();
        introduce = parcel.readString();
        sex = parcel.readString();
        avatar = parcel.readParcelable(ImageFormer.class.getClassLoader());
        // Treats any nonzero byte as true.
        follow = parcel.readByte() != 0;
        mutual = parcel.readByte() != 0;
        developer = parcel.readParcelable(UserDeveloper.class.getClassLoader());
    }

    /**
     * Creates an empty instance for setter-based filling, with null references, a zero id and
     * false flags.
     */
    public UserFollow() {
    }
}
