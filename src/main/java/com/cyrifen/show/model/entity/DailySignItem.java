/*
 * Holds one day of the sign-in calendar: its index, reward strings for coin, money and type, and
 * three flags for signed in, play animation and next. It travels through a Parcel, including
 * inside DailySignData's typed list, with its fields in one fixed order on both sides.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DailySignItem implements Parcelable {
    private int index;
    /**
     * The rewards are kept as strings rather than numbers and pass through the parcel unchanged.
     */
    private String reward_coin;
    private String reward_money;
    private String reward_type;
    private boolean is_signin;
    private boolean anim_signin;//本次需要播放动画
    private boolean is_next;


    public boolean isAnim_signin() {
        return anim_signin;
    }

    public int getIndex() {
        return index;
    }

    public String getReward_coin() {
        return reward_coin;
    }

    public String getReward_money() {
        return reward_money;
    }

    public String getReward_type() {
        return reward_type;
    }

    public boolean isIs_next() {
        return is_next;
    }

    public boolean isIs_signin() {
        return is_signin;
    }

    public void setAnim_signin(boolean anim_signin) {
        this.anim_signin = anim_signin;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIs_next(boolean is_next) {
        this.is_next = is_next;
    }

    public void setIs_signin(boolean is_signin) {
        this.is_signin = is_signin;
    }

    public void setReward_coin(String reward_coin) {
        this.reward_coin = reward_coin;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }

    public void setReward_type(String reward_type) {
        this.reward_type = reward_type;
    }

    public DailySignItem() {

    }

    /**
     * Lists all seven fields. DailySignData's toString includes this output for each item in its
     * list.
     */
    @Override
    public String toString() {
        return "DailySignItem{" +
                "index:" + index +
                ",reward_coin:" + reward_coin +
                ",reward_money:" + reward_money +
                ",reward_type:" + reward_type +
                ",is_signin:" + is_signin +
                ",anim_signin:" + anim_signin +
                ",is_next:" + is_next+
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes index, then the three reward strings, then the three flags as bytes of 1 or 0. The
     * Parcel constructor must read in this order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(index);
        parcel.writeString(reward_coin);
        parcel.writeString(reward_money);
        parcel.writeString(reward_type);
        parcel.writeByte(this.is_signin ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.anim_signin ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.is_next ? (byte) 1 : (byte) 0);
    }

    /**
     * This constructor is public, and DailySignData's readTypedList reaches it through CREATOR to
     * rebuild each day. Reading the flags out of order would swap values, for example is_signin
     * and anim_signin.
     */
    public DailySignItem(Parcel in) {
        index = in.readInt();
        reward_coin = in.readString();
        reward_money = in.readString();
        reward_type = in.readString();
        is_signin = in.readByte() != 0;
        anim_signin = in.readByte() != 0;
        // Each flag reads as true for any nonzero byte.
        is_next = in.readByte() != 0;
    }

    public static final Creator<DailySignItem> CREATOR = new Creator<DailySignItem>() {
        // Called once for each day entry when a typed list is read.
        public DailySignItem createFromParcel(Parcel source) {
            return new DailySignItem(source);
        }

        public DailySignItem[] newArray(int size) {
            return new DailySignItem[size];
        }
    };
}
