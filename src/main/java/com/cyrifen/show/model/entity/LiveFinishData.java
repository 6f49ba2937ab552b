/*
 * Carries an int and a string from a finished live session and flattens them into an Android
 * Parcel and back.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveFinishData implements Parcelable
{
    private int max_people;// 最高同时在线人数
    private String live_time; //本次直播时长

    /**
     * This is the only constructor, so creating an instance outside CREATOR needs a Parcel. It
     * reads the int before the string, the order in which writeToParcel writes them.
     */
    public LiveFinishData(Parcel in)
    {
        max_people = in.readInt();
        live_time = in.readString();
    }

    public String getLive_time()
    {
        return live_time;
    }

    public int getMax_people()
    {
        return max_people;
    }

    public void setLive_time(String live_time)
    {
        this.live_time = live_time;
    }

    public void setMax_people(int max_people)
    {
        this.max_people = max_people;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.max_people);
        dest.writeString(this.live_time);
    }

    public static final Creator<LiveFinishData> CREATOR = new Creator<LiveFinishData>()
    {
        @Override
        public LiveFinishData createFromParcel(Parcel source)
        {
            return new LiveFinishData(source);
        }

        // newArray only allocates an array of nulls of the given size, for typed array reads.
        @Override
        public LiveFinishData[] newArray(int size)
        {
            return new LiveFinishData[size];
        }
    };
}
