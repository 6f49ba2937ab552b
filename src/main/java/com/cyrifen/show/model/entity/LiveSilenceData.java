/*
 * Carries an int count of seconds and a reason string, and flattens them into an Android Parcel
 * and back, int first.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveSilenceData implements Parcelable
{
    private int second; //隐藏时间
    private String reason; //原因


    /**
     * This Parcel constructor is the only one declared, so there is no no-arg constructor. It must
     * read second before reason to match writeToParcel.
     */
    public LiveSilenceData(Parcel in)
    {
        second = in.readInt();
        reason = in.readString();
    }

    public String getReason()
    {
        return reason;
    }

    public int getSecond()
    {
        return second;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

    public void setSecond(int second)
    {
        this.second = second;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.second);
        dest.writeString(this.reason);
    }

    /**
     * The platform finds this as the public static CREATOR field when unparcelling.
     */
    public static final Creator<LiveSilenceData> CREATOR = new Creator<LiveSilenceData>()
    {
        @Override
        public LiveSilenceData createFromParcel(Parcel source)
        {
            return new LiveSilenceData(source);
        }

        @Override
        public LiveSilenceData[] newArray(int size)
        {
            return new LiveSilenceData[size];
        }
    };
}
