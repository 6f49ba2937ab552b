package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A menu entry of a home or store page (an idol channel, a goods class...): the type tells the screen which page to open for it.
 */
public class HomeMenu implements Parcelable {
    private int id;
    private String name;
    private String title;
    private String type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.type);
    }

    public HomeMenu() {
    }

    public HomeMenu(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.title = in.readString();
        this.type = in.readString();
    }

    public static final Creator<HomeMenu> CREATOR = new Creator<HomeMenu>() {
        @Override
        public HomeMenu createFromParcel(Parcel source) {
            return new HomeMenu(source);
        }

        @Override
        public HomeMenu[] newArray(int size) {
            return new HomeMenu[size];
        }
    };
}
