package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image as the server sends it: its url and pixel size (0 when the server gives none).
 */
public class ImageFormer implements Parcelable {
    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "ImageFormer{url='" + url + "', width=" + width + ", height=" + height + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public ImageFormer() {
    }

    public ImageFormer(Parcel in) {
        this.url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Creator<ImageFormer> CREATOR = new Creator<ImageFormer>() {
        @Override
        public ImageFormer createFromParcel(Parcel source) {
            return new ImageFormer(source);
        }

        @Override
        public ImageFormer[] newArray(int size) {
            return new ImageFormer[size];
        }
    };
}
