/*
 * Pairs a display name with a colour name and moves both through a Parcel as two strings, display
 * name first. The writeString calls and the readString calls must stay in the same order, because
 * both fields are strings and a swap would not fail but would silently exchange them.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TagLabel implements Parcelable {

    private String display_name;
    private String color_name;

    public String getColor_name() {
        return color_name;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString then returns null, so either field may be unset.
        dest.writeString(this.display_name);
        dest.writeString(this.color_name);
    }

    public TagLabel() {
    }

    public TagLabel(Parcel in) {
        this.display_name = in.readString();
        this.color_name = in.readString();
    }

    public static final Parcelable.Creator<TagLabel> CREATOR = new Parcelable.Creator<TagLabel>() {
        @Override
        public TagLabel createFromParcel(Parcel source) {
            return new TagLabel(source);
        }

        @Override
        public TagLabel[] newArray(int size) {
            return new TagLabel[size];
        }
    };
}
