/*
 * Holds one goods entry and flattens it into an Android Parcel and back, so it can be passed
 * between components. writeToParcel emits seventeen fields in a fixed order, the Parcel
 * constructor reads them back in exactly that order, and CREATOR hands that constructor to the
 * platform. Nested GoodsPackage and TagLabel lists are read through those classes' own CREATORs.
 * The getters and setters only read and assign fields.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GoodsItem implements Parcelable
{
    private int id;
    private String name;
    private int price;
    private String cover;
    private boolean repeat;
    private boolean purchased;
    private boolean discount;
    private String rate;
    private int sale_price;
    private String remark;
    private boolean goods_package;
    /**
     * The setter stores the caller's list itself, not a copy; after unparcelling, the field holds
     * a new ArrayList and is never null.
     */
    private List<GoodsPackage> goods_package_list;
    private String pay_mode;
    private List<TagLabel> tags;
    private String label;
    private int labelSize;
    private int labelIndex;


    public GoodsItem()
    {

    }

    public String getCover()
    {
        return cover;
    }

    public List<GoodsPackage> getGoods_package_list()
    {
        return goods_package_list;
    }

    public int getId()
    {
        return id;
    }

    public String getLabel()
    {
        return label;
    }

    public int getLabelIndex()
    {
        return labelIndex;
    }

    public int getLabelSize()
    {
        return labelSize;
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

    public String getRemark()
    {
        return remark;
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

    public boolean isGoods_package()
    {
        return goods_package;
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

    public void setGoods_package(boolean goods_package)
    {
        this.goods_package = goods_package;
    }

    public void setGoods_package_list(List<GoodsPackage> goods_package_list)
    {
        this.goods_package_list = goods_package_list;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setLabelIndex(int labelIndex)
    {
        this.labelIndex = labelIndex;
    }

    public void setLabelSize(int labelSize)
    {
        this.labelSize = labelSize;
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

    public void setRemark(String remark)
    {
        this.remark = remark;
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

    /**
     * Field order here is the wire format: the Parcel constructor must read the same types in the
     * same order. Adding, removing or reordering a field means changing both methods together, or
     * every later value is read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.price);
        dest.writeString(this.cover);
        // Booleans travel as one byte each, 1 or 0; the reader treats any nonzero byte as true, so
        // true becomes 1 and reads back as true.
        dest.writeByte(this.repeat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.purchased ? (byte) 1 : (byte) 0);
        dest.writeByte(this.discount ? (byte) 1 : (byte) 0);
        dest.writeString(this.rate);
        dest.writeInt(this.sale_price);
        dest.writeString(this.remark);
        dest.writeByte(this.goods_package ? (byte) 1 : (byte) 0);
        // writeTypedList writes a count followed by each element's own writeToParcel output
        // without a class name, so the elements are read back with GoodsPackage.CREATOR and must
        // be plain GoodsPackage.
        dest.writeTypedList(this.goods_package_list);
        dest.writeString(this.pay_mode);
        dest.writeTypedList(this.tags);
        dest.writeString(this.label);
        dest.writeInt(this.labelSize);
        dest.writeInt(this.labelIndex);
    }

    public GoodsItem(Parcel in)
    {
        this.id = in.readInt();
        this.name = in.readString();
        this.price = in.readInt();
        this.cover = in.readString();
        this.repeat = in.readByte() != 0;
        this.purchased = in.readByte() != 0;
        this.discount = in.readByte() != 0;
        this.rate = in.readString();
        this.sale_price = in.readInt();
        this.remark = in.readString();
        this.goods_package = in.readByte() != 0;
        // The field is still null on this fresh object, so a new list is always made;
        // readTypedList fills the list passed to it rather than returning one.
        if (this.goods_package_list == null) {
            this.goods_package_list = new ArrayList<GoodsPackage>();
        }
        in.readTypedList(this.goods_package_list, GoodsPackage.CREATOR);
        this.pay_mode = in.readString();
        if (this.tags == null) {
            this.tags = new ArrayList<TagLabel>();
        }
        in.readTypedList(this.tags, TagLabel.CREATOR);
        this.label = in.readString();
        this.labelSize = in.readInt();
        this.labelIndex = in.readInt();
    }

    /**
     * The platform looks up this public static field by the name CREATOR to rebuild GoodsItem
     * objects and arrays of them, so its name and modifiers must stay.
     */
    public static final Creator<GoodsItem> CREATOR = new Creator<GoodsItem>()
    {
        @Override
        public GoodsItem createFromParcel(Parcel source)
        {
            return new GoodsItem(source);
        }

        @Override
        public GoodsItem[] newArray(int size)
        {
            return new GoodsItem[size];
        }
    };
}
