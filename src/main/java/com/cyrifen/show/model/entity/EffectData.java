/*
 * Describes one downloadable effect: id, name, alias, download URL, show and selected flags held
 * as ints, a display time, and a runtime-only show_run flag. Two constructors build it from
 * values, and one of them leaves show_time at 0. A third constructor rebuilds it from a Parcel
 * written by writeToParcel. show_run is left out of both the parcel format and toString, so it
 * exists only on the live object.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 特效选择与下载管理
 */

public class EffectData implements Parcelable {
    private int id;                //特效id
    private String name;           //特效名称
    private String alias;          //特效别名
    private String url;            //特效下载路径
    /**
     * Held as an int rather than a boolean; this class stores whatever number it is given and
     * gives no meaning to particular values.
     */
    private int show;       //是否显示
    private int selected;   //是否选中
    private float show_time;       //显示时间

    //---------- 以下字段只有调用方法才会填充赋值 ---------//
    private boolean show_run;      //显示显示 (自定义)


    /**
     * Same as the seven-argument constructor but with show_time fixed at 0; show_run starts false
     * in both.
     */
    public EffectData(int id, String name, String alias, String url, int show, int selected) {
        this.id = id;
        this.name = name;
        this.alias = alias;
        this.url = url;
        this.show = show;
        this.selected = selected;
        this.show_time = 0;
        this.show_run = false;
    }

    public EffectData(int id, String name, String alias, String url, int show, int selected, float show_time) {
        this.id = id;
        this.name = name;
        this.alias = alias;
        this.url = url;
        this.show = show;
        this.selected = selected;
        this.show_time = show_time;
        this.show_run = false;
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

    public float getShow_time() {
        return show_time;
    }

    public void setShow_time(float showTime) {
        show_time = showTime;
    }

    public boolean isShow_run() {
        return show_run;
    }

    public void setShow_run(boolean showRun) {
        show_run = showRun;
    }

    @Override
    public String toString() {
        return "EffectData{" +
                "id=" + id +
                ", name=" + name +
                ", alias=" + alias +
                ", url=" + url +
                ", show=" + show +
                ", selected=" + selected +
                ", show_time=" + show_time +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(alias);
        dest.writeString(url);
        // show and selected travel as plain ints, so any value, not only 0 or 1, survives the
        // round trip unchanged.
        dest.writeInt(show);
        dest.writeInt(selected);
        // show_run is not written, so an object rebuilt by the Parcel constructor has show_run
        // false, whatever the sender held.
        dest.writeFloat(show_time);
    }

    /**
     * This constructor is public, so callers other than CREATOR can also build from a Parcel. Its
     * reads must follow the order in writeToParcel exactly: id, name, alias, url, show, selected,
     * show_time.
     */
    public EffectData(Parcel source) {
        id = source.readInt();
        name = source.readString();
        alias = source.readString();
        url = source.readString();
        show = source.readInt();
        selected = source.readInt();
        show_time = source.readFloat();
    }

    public static final Parcelable.Creator<EffectData> CREATOR = new Parcelable.Creator<EffectData>() {
        @Override
        public EffectData createFromParcel(Parcel source) {
            EffectData effectData = new EffectData(source);
            return effectData;
        }

        @Override
        public EffectData[] newArray(int size) {
            return new EffectData[size];
        }
    };
}
