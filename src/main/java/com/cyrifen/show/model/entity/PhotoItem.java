/*
 * Describes one photo by its URI and a long date, plus a display date string and checked and
 * uploaded flags. compareTo orders items newest first. Only the URI and the date travel through a
 * Parcel.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoItem implements Parcelable, Comparable<PhotoItem> {
    private boolean checked;
    private String imageUri;
    private String dateStr;
    private long date;
    private boolean uploaded;

    /**
     * New items start with uploaded false; checked is false by Java default and dateStr stays null
     * until setDateStr is called.
     */
    public PhotoItem(String imageUri, long date){
        this.imageUri = imageUri;
        this.date = date;
        this.uploaded = false;
    }

    public long getDate() {
        return date;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getImageUri() {
        return imageUri;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only imageUri and date are written, so an item rebuilt by the Parcel constructor has
        // checked false, dateStr null and uploaded false.
        dest.writeString(this.imageUri);
        dest.writeLong(this.date);
    }

    public PhotoItem(Parcel in) {
        this.imageUri = in.readString();
        this.date = in.readLong();
    }

    @Override
    public int compareTo(PhotoItem items) {
        // A null argument counts as smaller, so this item sorts after null.
        if(null == items){
            return 1;
        }
        // Arguments are swapped for descending order: with this.date 100 and items.date 200,
        // Long.compare(200, 100) is positive, so this item sorts after the newer one.
        return Long.compare(items.getDate(), this.date);
    }

    public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel source) {
            return new PhotoItem(source);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };
}
