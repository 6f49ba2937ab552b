/* Stand-in for the bubing camera library (com.bubing.camera): a photo picked from the album. */
package com.bubing.camera.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultPhoto implements Parcelable {
    private final String path;

    public ResultPhoto(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<ResultPhoto> CREATOR = new Creator<ResultPhoto>() {
        @Override
        public ResultPhoto createFromParcel(Parcel in) {
            return new ResultPhoto(in.readString());
        }

        @Override
        public ResultPhoto[] newArray(int size) {
            return new ResultPhoto[size];
        }
    };
}
