/*
 * Carries two payment flags, is_paid and did_paid, and flattens them into an Android Parcel as two
 * bytes in that order.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IdolPayStatus implements Parcelable{
    private boolean is_paid;
    private boolean did_paid;

    public IdolPayStatus() {
    }

    public boolean isDid_paid() {
        return did_paid;
    }

    public boolean isIs_paid() {
        return is_paid;
    }

    public void setDid_paid(boolean did_paid) {
        this.did_paid = did_paid;
    }

    public void setIs_paid(boolean is_paid) {
        this.is_paid = is_paid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is one byte, 1 for true and 0 for false. The constructor reads is_paid first,
        // then did_paid, and takes any nonzero byte as true, so swapping the order on either side
        // swaps the flags.
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.did_paid ? (byte) 1 : (byte) 0);
    }

    public IdolPayStatus(Parcel in) {
        this.is_paid = in.readByte() != 0;
        this.did_paid = in.readByte() != 0;
    }

    public static final Parcelable.Creator<IdolPayStatus> CREATOR = new Parcelable.Creator<IdolPayStatus>() {
        @Override
        public IdolPayStatus createFromParcel(Parcel source) {
            return new IdolPayStatus(source);
        }

        @Override
        public IdolPayStatus[] newArray(int size) {
            return new IdolPayStatus[size];
        }
    };
}
