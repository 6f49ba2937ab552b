/*
 * Gathers a user's profile, counters and balances, plus an ImageFormer avatar and two nested
 * objects, UserConfig and UserDeveloper, and carries the whole set through a Parcel. writeToParcel
 * emits sixteen values in declaration order, and the Parcel constructor reads them back in exactly
 * that order. Each read must use the matching type: readInt for ints, readString for strings, one
 * byte for show_gender, and readParcelable for the three nested objects. Adding a field means
 * inserting it at the same position in both methods; the getters and setters play no part in the
 * Parcel layout.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserData implements Parcelable {
    private int id;
    private String nickname;
    private String sex;
    private String introduce;
    private ImageFormer avatar;
    private int follow_idol_count;
    private int video_count;
    private int like_video_count;
    /**
     * money and coin are held as strings, unlike the int counters, so they can be null and any
     * arithmetic on them needs parsing first.
     */
    private String money;
    private String coin;
    private boolean show_gender;
    private int favorites_number;
    private int fans_number;
    private int new_fans_number;
    /**
     * Nested objects are held by reference, and the getters hand back the same instance, so
     * changes made through getConfig or getDeveloper show up in this UserData.
     */
    private UserConfig config;
    private UserDeveloper developer;

    public ImageFormer getAvatar() {
        return this.avatar;
    }

    public String getCoin() {
        return this.coin;
    }

    public UserConfig getConfig() {
        return this.config;
    }

    public UserDeveloper getDeveloper() {
        return this.developer;
    }

    public int getFans_number() {
        return this.fans_number;
    }

    public int getFavorites_number() {
        return this.favorites_number;
    }

    public int getFollow_idol_count() {
        return this.follow_idol_count;
    }

    public int getId() {
        return this.id;
    }

    public String getIntroduce() {
        return this.introduce;
    }

    public int getLike_video_count() {
        return this.like_video_count;
    }

    public String getMoney() {
        return this.money;
    }

    public int getNew_fans_number() {
        return this.new_fans_number;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getSex() {
        return this.sex;
    }

    public int getVideo_count() {
        return this.video_count;
    }

    public boolean isShow_gender() {
        return this.show_gender;
    }

    public void setAvatar(ImageFormer avatar) {
        this.avatar = avatar;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setConfig(UserConfig config) {
        this.config = config;
    }

    public void setDeveloper(UserDeveloper developer) {
        this.developer = developer;
    }

    public void setFans_number(int fans_number) {
        this.fans_number = fans_number;
    }

    public void setFavorites_number(int favorites_number) {
        this.favorites_number = favorites_number;
    }

    public void setFollow_idol_count(int follow_idol_count) {
        this.follow_idol_count = follow_idol_count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setLike_video_count(int like_video_count) {
        this.like_video_count = like_video_count;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNew_fans_number(int new_fans_number) {
        this.new_fans_number = new_fans_number;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShow_gender(boolean show_gender) {
        this.show_gender = show_gender;
    }

    public void setVideo_count(int video_count) {
        this.video_count = video_count;
    }

    @Override
    public String toString() {
        // Labels are joined directly to their values, so id 7 and nickname x produce
        // UserData{id:7,nicknamex,...}; nested objects print through their own toString, or as
        // null when unset.
        return "UserData{"
                + "id:"
                + id
                + ","
                + "nickname"
                + nickname
                + ","
                + "sex"
                + sex
                + ","
                + "introduce"
                + introduce
                + ","
                + "avatar"
                + avatar
                + ","
                + "follow_idol_count"
                + follow_idol_count
                + ","
                + "video_count"
                + video_count
                + ","
                + "like_video_count"
                + like_video_count
                + ","
                + "money"
                + money
                + ","
                + "coin"
                + coin
                + ","
                + "show_gender"
                + show_gender
                + ","
                + "favorites_number"
                + favorites_number
                + ","
                + "fans_number"
                + fans_number
                + ","
                + "new_fans_number"
                + new_fans_number
                + ","
                + "config"
                + config
                + ","
                + "developer"
                + developer
                + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.nickname);
        dest.writeString(this.sex);
        dest.writeString(this.introduce);
        // writeParcelable writes the avatar's class name and then its contents, or a null marker;
        // the matching readParcelable uses ImageFormer's class loader to find that class again.
        dest.writeParcelable(this.avatar, flags);
        dest.writeInt(this.follow_idol_count);
        dest.writeInt(this.video_count);
        dest.writeInt(this.like_video_count);
        dest.writeString(this.money);
        dest.writeString(this.coin);
        // show_gender is one byte, 1 or 0, and the reader maps any nonzero byte back to true.
        dest.writeByte(this.show_gender ? (byte) 1 : (byte) 0);
        dest.writeInt(this.favorites_number);
        dest.writeInt(this.fans_number);
        dest.writeInt(this.new_fans_number);
        // config and developer go last, each through its own writeToParcel, so their inner layouts
        // are nested inside this one and must also stay in step with their own constructors.
        dest.writeParcelable(this.config, flags);
        dest.writeParcelable(this.developer, flags);
    }

    public UserData() {
    }

    /**
     * Reads the sixteen values in the same sequence writeToParcel wrote them; a mismatch in any
     * one of them shifts every later read onto the wrong bytes.
     */
    public UserData(Parcel in) {
        this.id = in.readInt();
        this.nickname = in.readString();
        this.sex = in.readString();
        this.introduce = in.readString();
        // Each nested read passes the class loader of the expected class so that the name recorded
        // by writeParcelable can be resolved; a null written earlier comes back as null.
        this.avatar = in.readParcelable(ImageFormer.class.getClassLoader());
        this.follow_idol_count = in.readInt();
        this.video_count = in.readInt();
        this.like_video_count = in.readInt();
        this.money = in.readString();
        this.coin = in.readString();
        this.show_gender = in.readByte() != 0;
        this.favorites_number = in.readInt();
        this.fans_number = in.readInt();
        this.new_fans_number = in.readInt();
        this.config = in.readParcelable(UserConfig.class.getClassLoader());
        this.developer = in.readParcelable(UserDeveloper.class.getClassLoader());
    }

    /**
     * Android finds this public static final field by name to rebuild UserData from a Parcel and
     * to size arrays of it.
     */
    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel source) {
            return new UserData(source);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };
}
