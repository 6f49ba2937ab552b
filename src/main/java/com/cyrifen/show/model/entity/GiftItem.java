package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A gift that can be sent in a room: price in diamonds when diamond is set, else in gold coins.
 * select marks the gift chosen in the gift panel and is not sent by the server.
 */
public class GiftItem implements Parcelable {
    private int id;
    private String name;
    private String icon;
    private int price;
    private String effect;
    private String dynamic_effect;
    private boolean diamond;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getDynamic_effect() { return dynamic_effect; }

    public void setDynamic_effect(String dynamic_effect) {
        this.dynamic_effect = dynamic_effect;
    }

    public boolean isDiamond() {
        return diamond;
    }

    public void setDiamond(boolean diamond) {
        this.diamond = diamond;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeInt(this.price);
        dest.writeString(this.effect);
        dest.writeString(this.dynamic_effect);
        dest.writeByte((byte) (this.diamond ? 1 : 0));
        dest.writeByte((byte) (this.select ? 1 : 0));
    }

    public GiftItem() {
    }

    public GiftItem(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.icon = in.readString();
        this.price = in.readInt();
        this.effect = in.readString();
        this.dynamic_effect = in.readString();
        this.diamond = in.readByte() != 0;
        this.select = in.readByte() != 0;
    }

    public static final Creator<GiftItem> CREATOR = new Creator<GiftItem>() {
        @Override
        public GiftItem createFromParcel(Parcel source) {
            return new GiftItem(source);
        }

        @Override
        public GiftItem[] newArray(int size) {
            return new GiftItem[size];
        }
    };
}
