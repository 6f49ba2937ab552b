/*
 * Holds a profile of sixteen fields, including two nested ImageFormer images, and flattens it into
 * an Android Parcel and back. writeToParcel and the Parcel constructor share one field order.
 * IdolData extends this class and appends its own data after these fields, so that order is also
 * the prefix of every IdolData parcel.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IdolInfo implements Parcelable{
    private int id;
    private String nickname;
    private String introduce;
    private String sex;
    /**
     * Both images are written with writeParcelable, which records the class name, so either may be
     * null and comes back null.
     */
    private ImageFormer avatar;
    private ImageFormer cover;
    private int follow_user_count;
    private boolean followed;
    private boolean is_paid;
    private boolean  did_paid;
    private int price;
    private int discount_price;
    private float discount;
    private String discount_format;
    private String expire_time;
    private boolean is_new;

    /**
     * No-arg constructor for callers that fill the fields through setters; IdolData's no-arg
     * constructor calls it implicitly.
     */
    public IdolInfo() {
    }

    public ImageFormer getAvatar() {
        return avatar;
    }

    public ImageFormer getCover() {
        return cover;
    }

    public float getDiscount() {
        return discount;
    }

    public String getDiscount_format() {
        return discount_format;
    }

    public int getDiscount_price() {
        return discount_price;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public int getFollow_user_count() {
        return follow_user_count;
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

    public int getPrice() {
        return price;
    }

    public String getSex() {
        return sex;
    }

    public boolean isDid_paid() {
        return did_paid;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isIs_new() {
        return is_new;
    }

    public boolean isIs_paid() {
        return is_paid;
    }

    public void setAvatar(ImageFormer avatar) {
        this.avatar = avatar;
    }

    public void setCover(ImageFormer cover) {
        this.cover = cover;
    }

    public void setDid_paid(boolean did_paid) {
        this.did_paid = did_paid;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setDiscount_format(String discount_format) {
        this.discount_format = discount_format;
    }

    public void setDiscount_price(int discount_price) {
        this.discount_price = discount_price;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setFollow_user_count(int follow_user_count) {
        this.follow_user_count = follow_user_count;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public void setIs_paid(boolean is_paid) {
        this.is_paid = is_paid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.nickname);
        dest.writeString(this.introduce);
        dest.writeString(this.sex);
        // flags is passed on so that nested ImageFormer writing sees the same flags.
        dest.writeParcelable(this.avatar, flags);
        dest.writeParcelable(this.cover, flags);
        dest.writeInt(this.follow_user_count);
        // Booleans become one byte each, 1 or 0, and the reader takes any nonzero byte as true.
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.did_paid ? (byte) 1 : (byte) 0);
        dest.writeInt(this.price);
        dest.writeInt(this.discount_price);
        dest.writeFloat(this.discount);
        dest.writeString(this.discount_format);
        dest.writeString(this.expire_time);
        dest.writeByte(this.is_new ? (byte) 1 : (byte) 0);
    }

    /**
     * Consumes the Parcel in writeToParcel's order and leaves it positioned after is_new, where
     * IdolData's constructor reads its list after calling super(in).
     */
    public IdolInfo(Parcel in) {
        this.id = in.readInt();
        this.nickname = in.readString();
        this.introduce = in.readString();
        this.sex = in.readString();
        // The ImageFormer class loader lets readParcelable resolve the class name that
        // writeParcelable stored.
        this.avatar = in.readParcelable(ImageFormer.class.getClassLoader());
        this.cover = in.readParcelable(ImageFormer.class.getClassLoader());
        this.follow_user_count = in.readInt();
        this.followed = in.readByte() != 0;
        this.is_paid = in.readByte() != 0;
        this.did_paid = in.readByte() != 0;
        this.price = in.readInt();
        this.discount_price = in.readInt();
        this.discount = in.readFloat();
        this.discount_format = in.readString();
        this.expire_time = in.readString();
        this.is_new = in.readByte() != 0;
    }

    /**
     * The platform finds this by the field name CREATOR. Subclasses such as IdolData declare their
     * own, so their instances are rebuilt as the subclass.
     */
    public static final Parcelable.Creator<IdolInfo> CREATOR = new Parcelable.Creator<IdolInfo>() {
        @Override
        public IdolInfo createFromParcel(Parcel source) {
            return new IdolInfo(source);
        }

        @Override
        public IdolInfo[] newArray(int size) {
            return new IdolInfo[size];
        }
    };
}
