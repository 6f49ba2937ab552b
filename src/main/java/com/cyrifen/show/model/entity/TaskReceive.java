/*
 * Holds an identifier, money and coin as strings plus a reuse flag, and moves them through a
 * Parcel. The coin and reuse fields are declared below the accessors, but the Parcel carries them
 * in the sequence identifier, money, coin, reuse.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskReceive implements Parcelable {
    private String identifier;
    private String money;

    public String getCoin() {
        return this.coin;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getMoney() {
        return this.money;
    }

    public boolean isReuse() {
        return this.reuse;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setReuse(boolean reuse) {
        this.reuse = reuse;
    }

    /**
     * Where a field sits in the class has no effect on the Parcel layout; only the call order
     * inside writeToParcel and the constructor decides it.
     */
    private String coin;
    private boolean reuse;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.identifier);
        dest.writeString(this.money);
        dest.writeString(this.coin);
        // reuse travels as one byte, 1 for true and 0 for false, and the constructor maps any
        // nonzero byte back to true.
        dest.writeByte(this.reuse ? (byte) 1 : (byte) 0);
    }

    public TaskReceive() {
    }

    public TaskReceive(Parcel in) {
        this.identifier = in.readString();
        this.money = in.readString();
        this.coin = in.readString();
        this.reuse = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TaskReceive> CREATOR = new Parcelable.Creator<TaskReceive>() {
        @Override
        public TaskReceive createFromParcel(Parcel source) {
            return new TaskReceive(source);
        }

        @Override
        public TaskReceive[] newArray(int size) {
            return new TaskReceive[size];
        }
    };
}
