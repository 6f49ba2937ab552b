/*
 * Holds a developer flag and an int level and moves them through a Parcel as one byte followed by
 * one int; UserData nests it as its last Parcelable field.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDeveloper implements Parcelable {
    private boolean is_developer;
    private int level;

    public int getLevel() {
        return this.level;
    }

    public boolean isIs_developer() {
        return this.is_developer;
    }

    public void setIs_developer(boolean is_developer) {
        this.is_developer = is_developer;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        // Prints, for example, UserDeveloper{is_developer:true,level:2}, which is what UserData's
        // toString shows for its developer part.
        return "UserDeveloper{"
                + "is_developer:"
                + is_developer
                + ","
                + "level:"
                + level
                + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The byte comes before the int on both sides: the constructor reads the byte first and
        // treats any nonzero value as true, then reads level.
        dest.writeByte(this.is_developer ? (byte) 1 : (byte) 0);
        dest.writeInt(this.level);
    }

    public UserDeveloper() {
    }

    public UserDeveloper(Parcel in) {
        this.is_developer = in.readByte() != 0;
        this.level = in.readInt();
    }

    public static final Parcelable.Creator<UserDeveloper> CREATOR = new Parcelable.Creator<UserDeveloper>() {
        @Override
        public UserDeveloper createFromParcel(Parcel source) {
            return new UserDeveloper(source);
        }

        @Override
        public UserDeveloper[] newArray(int size) {
            return new UserDeveloper[size];
        }
    };
}
