/*
 * Holds an int ttl and a text message and carries them through a Parcel. CodeData nests it in its
 * own parcel data.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CodeError implements Parcelable {
    private int ttl;
    private String message;

    public String getMessage() {
        return message;
    }

    public int getTtl() {
        return ttl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public CodeError() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes ttl before message, and the Parcel constructor reads the int and then the string
        // in the same order. A mismatch would misread both values.
        parcel.writeInt(ttl);
        parcel.writeString(message);
    }

    protected CodeError(Parcel in) {
        ttl = in.readInt();
        message = in.readString();
    }

    public static final Parcelable.Creator<CodeError> CREATOR = new Parcelable.Creator<CodeError>() {
        public CodeError createFromParcel(Parcel source) {
            return new CodeError(source);
        }

        public CodeError[] newArray(int size) {
            return new CodeError[size];
        }
    };
}
