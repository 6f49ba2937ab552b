package com.cyrifen.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A clip handed to the editor: file, MIME type ("video/..." or "image/..."), and the part used.
 */
public class MediaInfo implements Parcelable {
    public String filePath;
    public String mimeType;
    /** Start in the file, milliseconds. */
    public long startTime;
    /** Length used, milliseconds. */
    public int duration;

    public MediaInfo() {
    }

    protected MediaInfo(Parcel in) {
        filePath = in.readString();
        mimeType = in.readString();
        startTime = in.readLong();
        duration = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(mimeType);
        dest.writeLong(startTime);
        dest.writeInt(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };
}
