/*
 * Pairs an update flag with an ApkConfig and passes both through a Parcel, nesting the config as a
 * Parcelable of its own.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ApkData implements Parcelable {

    private int update;
    private ApkConfig version;

    public ApkData(Parcel in) {
        update = in.readInt();
        // Uses ApkConfig's class loader so the nested CREATOR can be found. A null version,
        // written by writeParcelable, reads back as null.
        version = in.readParcelable(ApkConfig.class.getClassLoader());
    }

    public int getUpdate() {
        return update;
    }

    public ApkConfig getVersion() {
        return version;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public void setVersion(ApkConfig version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "ApkData{" +
                "update=" + update +
                ", version=" + version +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(update);
        // writeParcelable records the class name and then calls ApkConfig's own writeToParcel with
        // the same flags. That is why the reader above needs the matching class loader.
        dest.writeParcelable(version, flags);
    }



    public static final Creator<ApkData> CREATOR = new Creator<ApkData>() {
        @Override
        public ApkData createFromParcel(Parcel in) {
            return new ApkData(in);
        }

        @Override
        public ApkData[] newArray(int size) {
            return new ApkData[size];
        }
    };
}
