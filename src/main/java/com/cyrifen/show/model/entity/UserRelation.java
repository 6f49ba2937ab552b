/*
 * Records one user id with follow and mutual flags, and moves them through an Android Parcel as an
 * int followed by two bytes. The Parcel constructor must read in the same order that writeToParcel
 * writes.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserRelation implements Parcelable {

    private int userid;
    private boolean follow;
    private boolean mutual;

    public int getUserid() {
        return userid;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isMutual() {
        return mutual;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setMutual(boolean mutual) {
        this.mutual = mutual;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each flag is one byte, 1 or 0, and the constructor below reads any nonzero byte back as
     * true.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(userid);
        parcel.writeByte((byte) (follow ? 1 : 0));
        parcel.writeByte((byte) (mutual ? 1 : 0));
    }

    public static final Creator<UserRelation> CREATOR = new Creator<UserRelation>() {
        @Override
        public UserRelation createFromParcel(Parcel parcel) {
            return new UserRelation(parcel);
        }

        @Override
        public UserRelation[] newArray(int i) {
            return new UserRelation[i];
        }
    };

    public UserRelation(Parcel parcel)
    {
        userid = parcel.readInt();
        follow = parcel.readByte() != 0;
        mutual = parcel.readByte() != 0;
    }

    /**
     * Creates a fresh instance with userid 0 and both flags false until the setters run.
     */
    public UserRelation() {
    }
}
