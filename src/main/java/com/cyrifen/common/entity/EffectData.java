/*
 * Holds one effect entry as a Parcelable: an id, a name, an alias, a url, int show and selected
 * values, and a float showTime. chosen is a separate flag that is not parcelled. writeToParcel and
 * the Parcel constructor handle the same seven fields in the same order, so an instance rebuilt
 * from a Parcel always has chosen set to false.
 */
package com.cyrifen.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description 特效数据
 */

public class EffectData implements Parcelable {
    private int id;         // 数据id
    private String name;    // 名称
    private String alias;   // 别名
    private String url;     // 地址
    /**
     * show and selected are stored and parcelled as plain ints; nothing here limits their range.
     */
    private int show;       // 是否展示
    private int selected;   // 是否已选中
    private float showTime; // 展示时长
    /**
     * Left out of writeToParcel. The Parcel constructor does not assign it, so it takes Java's
     * default, false.
     */
    private boolean chosen; // 选中状态，不参与序列化

    public EffectData(int id, String name, String alias, String url, int show, int selected) {
        // Sets showTime to 0.
        this(id, name, alias, url, show, selected, 0);
    }

    public EffectData(int id, String name, String alias, String url, int show, int selected, float showTime) {
        this.id = id;
        this.name = name;
        this.alias = alias;
        this.url = url;
        this.show = show;
        this.selected = selected;
        this.showTime = showTime;
        this.chosen = false;
    }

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

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public float getShowTime() {
        return showTime;
    }

    public void setShowTime(float showTime) {
        this.showTime = showTime;
    }

    public boolean isChosen() {
        return chosen;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }

    @Override
    public String toString() {
        // chosen is left out of this text.
        return "EffectData{" +
                "id=" + id +
                ", name=" + name +
                ", alias=" + alias +
                ", url=" + url +
                ", show=" + show +
                ", selected=" + selected +
                ", show_time=" + showTime +
                '}';
    }

//////////////////////////////////////////////////////////////////

    public EffectData(Parcel in) {
        // The read order must stay id, name, alias, url, show, selected, showTime, to match
        // writeToParcel.
        id = in.readInt();
        name = in.readString();
        alias = in.readString();
        url = in.readString();
        show = in.readInt();
        selected = in.readInt();
        showTime = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(alias);
        parcel.writeString(url);
        parcel.writeInt(show);
        parcel.writeInt(selected);
        parcel.writeFloat(showTime);
    }

    public static final Parcelable.Creator<EffectData> CREATOR = new Parcelable.Creator<EffectData>() {
        @Override
        public EffectData createFromParcel(Parcel in) {
            return new EffectData(in);
        }

        @Override
        public EffectData[] newArray(int size) {
            return new EffectData[size];
        }
    };

}
