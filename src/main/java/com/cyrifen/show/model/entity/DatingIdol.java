/*
 * Holds one dating-card idol record (id, nickname, introduction, avatar and cover images, expiry
 * time and auth flag) and lets it travel between Android components as a Parcelable. A Parcel is
 * read back by position, so writeToParcel and the Parcel constructor must list the fields in the
 * same order. CREATOR is the entry point Android calls to rebuild an instance.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 约会约玩Idol实体对象
 */
public class DatingIdol implements Parcelable {
    private int id;                            //认证id
    private String nickname;                   //名称
    private String introduce;                  //描述
    private ImageFormer avatar;                //头像
    private ImageFormer cover;                 //约会卡片封面
    /**
     * Kept as the raw string that was set; nothing in this class parses it into a date.
     */
    private String expire_time;                //认证到期时间
    private boolean is_auth;                   //认证状态

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public ImageFormer getAvatar() {
        return avatar;
    }

    public void setAvatar(ImageFormer avatar) {
        this.avatar = avatar;
    }

    public ImageFormer getCover() {
        return cover;
    }

    public void setCover(ImageFormer cover) {
        this.cover = cover;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public boolean isIs_auth() {
        return is_auth;
    }

    public void setIs_auth(boolean is_auth) {
        this.is_auth = is_auth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(nickname);
        dest.writeString(introduce);
        // writeParcelable records each ImageFormer's class name before its fields, so the reader
        // can rebuild the right type; a null image is written as a null marker and comes back as
        // null.
        dest.writeParcelable(avatar, flags);
        dest.writeParcelable(cover, flags);
        dest.writeString(expire_time);
        // The flag is stored as a single byte, 1 for true and 0 for false, and the Parcel
        // constructor turns it back into a boolean with the != 0 test.
        dest.writeByte((byte) (is_auth ? 1 : 0));
    }

    public DatingIdol() {

    }

    public DatingIdol(Parcel source) {
        id = source.readInt();
        nickname = source.readString();
        introduce = source.readString();
        // Passing the ImageFormer class loader lets the Parcel resolve the class name that
        // writeParcelable stored for each image.
        avatar = source.readParcelable(ImageFormer.class.getClassLoader());
        cover = source.readParcelable(ImageFormer.class.getClassLoader());
        expire_time = source.readString();
        is_auth = source.readByte() != 0;
    }

    public static final Creator<DatingIdol> CREATOR = new Creator<DatingIdol>() {
        @Override
        public DatingIdol createFromParcel(Parcel source) {
            DatingIdol datingIdol = new DatingIdol(source);
            return datingIdol;
        }

        @Override
        public DatingIdol[] newArray(int size) {
            return new DatingIdol[size];
        }
    };
}
