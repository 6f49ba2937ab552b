/*
 * Holds a gift entry of id, title, cover URL, an existence flag and a TagLabel list, and flattens
 * it into an Android Parcel and back in a fixed five-field order. toString builds a one-line text
 * dump of all five fields.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GoodsOneGift implements Parcelable
{
    private int id;
    private String title;
    private String cover_url;
    private boolean isexist;

    private List<TagLabel> tags;

    public GoodsOneGift()
    {
    }

    public String getCover_url()
    {
        return cover_url;
    }

    public int getId()
    {
        return id;
    }

    public List<TagLabel> getTags()
    {
        return tags;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isIsexist()
    {
        return isexist;
    }

    public void setCover_url(String cover_url)
    {
        this.cover_url = cover_url;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setIsexist(boolean isexist)
    {
        this.isexist = isexist;
    }

    public void setTags(List<TagLabel> tags)
    {
        this.tags = tags;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("GoodsOneGift{");
        buffer.append("id:" + id);
        buffer.append(",title:" + title);
        buffer.append(",cover_url:" + cover_url);
        buffer.append(",isexist:" + isexist);
        buffer.append(",tags:" + tags);
        buffer.append("}");
        return buffer.toString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.cover_url);
        dest.writeByte(this.isexist ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.tags);
    }

    public GoodsOneGift(Parcel in)
    {
        this.id = in.readInt();
        this.title = in.readString();
        this.cover_url = in.readString();
        this.isexist = in.readByte() != 0;
        // tags is still null here, so a new list is made for readTypedList to fill; unparcelled
        // objects never have null tags.
        if (this.tags == null) {
            this.tags = new ArrayList<TagLabel>();
        }
        in.readTypedList(this.tags, TagLabel.CREATOR);
    }

    public static final Creator<GoodsOneGift> CREATOR = new Creator<GoodsOneGift>()
    {
        @Override
        public GoodsOneGift createFromParcel(Parcel source)
        {
            return new GoodsOneGift(source);
        }

        @Override
        public GoodsOneGift[] newArray(int size)
        {
            return new GoodsOneGift[size];
        }
    };
}
