/*
 * Holds one avatar choice as a Parcelable: an index, a drawable resource id where 0 means none, a
 * title and a data string. The shorter constructors fill in defaults and call the full one. The
 * Parcel constructor reads the fields in the same order that writeToParcel writes them.
 */
package com.cyrifen.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description 角色头像子
 */

public class AvatarChild implements Parcelable {
    private int index;          /// 序号
    /**
     * 0 means no resource; SelectAvatarAdapter treats any value that is not above 0 as missing and
     * shows a placeholder by sex.
     */
    private int image = 0;      /// 图像
    private String title;       /// 标题
    private String data;        /// 数据

    public AvatarChild() {

    }

    public AvatarChild(int index, String data) {
        // Builds the default title from a one-based number; for example, index 2 gives "角色3", the
        // same form that SelectAvatarAdapter uses for an empty title.
        this(index, "角色" + (index + 1), data);
    }

    public AvatarChild(int index, String title, String data) {
        // Leaves the image at 0, so the adapter shows a placeholder.
        this(index, 0, title, data);
    }

    public AvatarChild(int index, int image, String title, String data) {
        this.index = index;
        this.image = image;
        this.title = title;
        this.data = data;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AvatarChild{" +
                "index=" + index +
                ", image=" + image +
                ", title='" + title + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

    //////////////////////////////////////////////////////////////////

    public AvatarChild(Parcel in) {
        // The read order must stay index, image, title, data, to match writeToParcel; changing one
        // side alone misreads the fields.
        index = in.readInt();
        image = in.readInt();
        title = in.readString();
        data = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(index);
        parcel.writeInt(image);
        parcel.writeString(title);
        parcel.writeString(data);
    }

    /**
     * Used by Parcel.readParcelable, as in AvatarData's Parcel constructor, to rebuild instances.
     */
    public static final Creator<AvatarChild> CREATOR = new Creator<AvatarChild>() {
        @Override
        public AvatarChild createFromParcel(Parcel in) {
            return new AvatarChild(in);
        }

        @Override
        public AvatarChild[] newArray(int size) {
            return new AvatarChild[size];
        }
    };
}
