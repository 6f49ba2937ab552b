/*
 * Describes one selectable entry with an int action, a name, a title, an int drawable and a
 * selected flag, and carries it through a Parcel. There is no no-argument constructor, so an
 * instance is built either from all five values or from a Parcel.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigRole implements Parcelable {
    private int action;
    private String name;
    private String title;
    private int drawable;
    private boolean selected;

    public int getAction() {
        return action;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Takes every field at once. The setters can change any of them later, for example to toggle
     * selected.
     */
    public ConfigRole(int action, String name, String title, int drawable, boolean selected) {
        this.action = action;
        this.name = name;
        this.title = title;
        this.drawable = drawable;
        this.selected = selected;
    }

    /**
     * Prints all five fields in declaration order, for example ConfigRole{action:1, name:a,
     * title:b, drawable:2, selected=true}.
     */
    @Override
    public String toString() {
        return "ConfigRole{" +
                "action:" + action +
                ", name:" + name +
                ", title:" + title +
                ", drawable:" + drawable +
                ", selected=" + selected +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes action, name, title, drawable, and then selected as a byte of 1 or 0. The Parcel
     * constructor reads this same order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(action);
        parcel.writeString(name);
        parcel.writeString(title);
        parcel.writeInt(drawable);
        parcel.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public ConfigRole(Parcel in) {
        action = in.readInt();
        name = in.readString();
        title = in.readString();
        drawable = in.readInt();
        // Any nonzero byte reads back as true.
        selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ConfigRole> CREATOR = new Parcelable.Creator<ConfigRole>() {
        public ConfigRole createFromParcel(Parcel source) {
            return new ConfigRole(source);
        }

        public ConfigRole[] newArray(int size) {
            return new ConfigRole[size];
        }
    };
}
