/*
 * Holds one entry of a goods bundle and flattens it into an Android Parcel and back. GoodsItem
 * carries a list of these through writeTypedList and reads them with this class's CREATOR. The ten
 * fields mirror most of GoodsItem's, without id, remark, the label fields or nested packages.
 * writeToParcel and the Parcel constructor must keep the same field order and types.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GoodsPackage implements Parcelable
{

    private String name;
    private int price;
    private String cover;
    private boolean repeat;
    private boolean purchased;
    private boolean discount;
    private String rate;
    private int sale_price;
    private String pay_mode;
    private List<TagLabel> tags;

    /**
     * Leaves every field at its Java default (0, false or null), for callers that fill the object
     * through the setters.
     */
    public GoodsPackage()
    {

    }

    public String getCover()
    {
        return cover;
    }

    public String getName()
    {
        return name;
    }

    public String getPay_mode()
    {
        return pay_mode;
    }

    public int getPrice()
    {
        return price;
    }

    public String getRate()
    {
        return rate;
    }

    public int getSale_price()
    {
        return sale_price;
    }

    public List<TagLabel> getTags()
    {
        return tags;
    }

    public boolean isDiscount()
    {
        return discount;
    }

    public boolean isPurchased()
    {
        return purchased;
    }

    public boolean isRepeat()
    {
        return repeat;
    }

    public void setCover(String cover)
    {
        this.cover = cover;
    }

    public void setDiscount(boolean discount)
    {
        this.discount = discount;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPay_mode(String pay_mode)
    {
        this.pay_mode = pay_mode;
    }

    public void setPrice(int price)
    {
        this.price = price;
    }

    public void setPurchased(boolean purchased)
    {
        this.purchased = purchased;
    }

    public void setRate(String rate)
    {
        this.rate = rate;
    }

    public void setRepeat(boolean repeat)
    {
        this.repeat = repeat;
    }

    public void setSale_price(int sale_price)
    {
        this.sale_price = sale_price;
    }

    public void setTags(List<TagLabel> tags)
    {
        this.tags = tags;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.name);
        dest.writeInt(this.price);
        dest.writeString(this.cover);
        // Each boolean is one byte, 1 or 0, and reads back as true for any nonzero byte.
        dest.writeByte(this.repeat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.purchased ? (byte) 1 : (byte) 0);
        dest.writeByte(this.discount ? (byte) 1 : (byte) 0);
        dest.writeString(this.rate);
        dest.writeInt(this.sale_price);
        dest.writeString(this.pay_mode);
        dest.writeTypedList(this.tags);
    }

    public GoodsPackage(Parcel in)
    {
        this.name = in.readString();
        this.price = in.readInt();
        this.cover = in.readString();
        this.repeat = in.readByte() != 0;
        this.purchased = in.readByte() != 0;
        this.discount = in.readByte() != 0;
        this.rate = in.readString();
        this.sale_price = in.readInt();
        this.pay_mode = in.readString();
        // tags is null on this fresh object, so a list is always created for readTypedList to fill
        // in place; afterwards tags is never null.
        if (this.tags == null) {
            this.tags = new ArrayList<TagLabel>();
        }
        in.readTypedList(this.tags, TagLabel.CREATOR);
    }

    /**
     * The platform finds this as the public static field named CREATOR, and GoodsItem's reader
     * passes it directly to readTypedList.
     */
    public static final Creator<GoodsPackage> CREATOR = new Creator<GoodsPackage>()
    {
        @Override
        public GoodsPackage createFromParcel(Parcel source)
        {
            return new GoodsPackage(source);
        }

        @Override
        public GoodsPackage[] newArray(int size)
        {
            return new GoodsPackage[size];
        }
    };
}
