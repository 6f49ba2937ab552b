/*
 * Describes one media item by title, path, duration, size and thumbnail path, and moves it through
 * Android Parcels. toString renders the item as a JSON object. The fields have no access modifier,
 * so code in the same package can read and write them directly. The Parcel constructor and
 * writeToParcel must keep the same order and types: string, string, int, long, string.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AlbumBox implements Parcelable {

    String mediaTitle;
    String mediaPath;
    int mediaDuration;
    long mediaSize;
    String mediaThumbPath;

    public AlbumBox() {
    }



    public int getMediaDuration() {
        return mediaDuration;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public long getMediaSize() {
        return mediaSize;
    }

    public String getMediaThumbPath() {
        return mediaThumbPath;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

    public void setMediaDuration(int mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setMediaSize(long mediaSize) {
        this.mediaSize = mediaSize;
    }

    public void setMediaThumbPath(String mediaThumbPath) {
        this.mediaThumbPath = mediaThumbPath;
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }

    @Override
    public String toString() {
        // Builds a fresh JSONObject on each call. org.json's put with a null value leaves the key
        // out, so null fields are absent from the output.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mediaTitle",mediaTitle);
            jsonObject.put("mediaPath",mediaPath);
            jsonObject.put("mediaDuration",mediaDuration);
            jsonObject.put("mediaSize",mediaSize);
            jsonObject.put("mediaThumbPath",mediaThumbPath);
            return jsonObject.toString();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mediaTitle);
        parcel.writeString(this.mediaPath);
        // Duration is written as an int and size as a long. The reader must call readInt, then
        // readLong, in these same slots.
        parcel.writeInt(this.mediaDuration);
        parcel.writeLong(this.mediaSize);
        parcel.writeString(this.mediaThumbPath);
    }

    public AlbumBox(String mediaTitle, String mediaPath, int mediaDuration, long mediaSize, String mediaThumbPath) {
        this.mediaTitle = mediaTitle;
        this.mediaPath = mediaPath;
        this.mediaDuration = mediaDuration;
        this.mediaSize = mediaSize;
        this.mediaThumbPath = mediaThumbPath;
    }

    /**
     * Mirrors writeToParcel field by field. Any change to one side must also be made to the other,
     * or values land in the wrong fields.
     */
    public AlbumBox(Parcel in) {
        this.mediaTitle = in.readString();
        this.mediaPath = in.readString();
        this.mediaDuration = in.readInt();
        this.mediaSize = in.readLong();
        this.mediaThumbPath = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<AlbumBox> CREATOR = new Creator<AlbumBox>() {
        @Override
        public AlbumBox createFromParcel(Parcel source) {
            return new AlbumBox(source);
        }

        @Override
        public AlbumBox[] newArray(int size) {
            return new AlbumBox[size];
        }
    };
}
