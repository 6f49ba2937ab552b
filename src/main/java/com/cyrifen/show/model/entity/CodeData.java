/*
 * Pairs an int status with an optional CodeError and carries both through a Parcel, writing status
 * first and then the nested error.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CodeData implements Parcelable {
    private int status;
    private CodeError error;

    public CodeError getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }

    public void setError(CodeError error) {
        this.error = error;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public CodeData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(status);
        // Nests the error through its own writeToParcel. A null error is allowed and reads back as
        // null.
        parcel.writeParcelable(error, flags);
    }

    protected CodeData(Parcel in) {
        status = in.readInt();
        // CodeError's class loader lets readParcelable find its CREATOR. This read must follow the
        // int, as in the write order.
        error = in.readParcelable(CodeError.class.getClassLoader());
    }

    public static final Parcelable.Creator<CodeData> CREATOR = new Parcelable.Creator<CodeData>() {
        public CodeData createFromParcel(Parcel source) {
            return new CodeData(source);
        }

        public CodeData[] newArray(int size) {
            return new CodeData[size];
        }
    };
}
