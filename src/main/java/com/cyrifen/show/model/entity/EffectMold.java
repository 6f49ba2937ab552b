/*
 * Describes one effect template entry in a list: an image id held as an int, a title, a tag, a
 * type, and three UI state flags for selected, local and loading. The no-argument constructor
 * marks the entry local, while an entry rebuilt from a Parcel takes all three flags from the
 * sender. Every field is parcelled, and toString prints all seven.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 特效模板(列表与类型)
 */

public class EffectMold implements Parcelable {
    private int effectImage;          //特效图片
    private String effectTitle;       //特效名称
    private String effectTag;         //特效标签
    private int effectType;           //特效类型
    /**
     * These three initialisers run before any constructor body, which lets the no-argument
     * constructor then switch isLocal to true.
     */
    private boolean isSelected = false;  //是否选中
    private boolean isLocal = false;     //本地还是远程
    private boolean isLoading = false;   //是否下载中

    public EffectMold() {
        // Overrides the field initialiser: a template created in code counts as local until
        // setLocal(false) is called.
        isLocal = true;
    }

    public int getEffectImage() {
        return effectImage;
    }

    public void setEffectImage(int effectImage) {
        this.effectImage = effectImage;
    }

    public String getEffectTitle() {
        return effectTitle;
    }

    public void setEffectTitle(String effectTitle) {
        this.effectTitle = effectTitle;
    }

    public String getEffectTag() {
        return effectTag;
    }

    public void setEffectTag(String effectTag) {
        this.effectTag = effectTag;
    }

    public int getEffectType() {
        return effectType;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    @Override
    public String toString() {
        return "EffectMold{" +
                "effectImage=" + effectImage +
                ", effectTitle=" + effectTitle +
                ", effectTag=" + effectTag +
                ", effectType=" + effectType +
                ", isSelected=" + isSelected +
                ", isLocal=" + isLocal +
                ", isLoading=" + isLoading +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(effectImage);
        dest.writeString(effectTitle);
        dest.writeString(effectTag);
        dest.writeInt(effectType);
        // Each flag takes one byte, written in the order selected, local, loading; the Parcel
        // constructor reads them in that order and treats any non-zero byte as true.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isLocal ? 1 : 0));
        dest.writeByte((byte) (isLoading ? 1 : 0));
    }

    public EffectMold(Parcel source) {
        effectImage = source.readInt();
        effectTitle = source.readString();
        effectTag = source.readString();
        effectType = source.readInt();
        isSelected = source.readByte() != 0;
        // Here the sender's value replaces the false set by the initialiser, so a parcelled copy
        // of a non-local template stays non-local.
        isLocal = source.readByte() != 0;
        isLoading = source.readByte() != 0;
    }

    public static final Parcelable.Creator<EffectMold> CREATOR = new Parcelable.Creator<EffectMold>() {
        @Override
        public EffectMold createFromParcel(Parcel source) {
            EffectMold effectMold = new EffectMold(source);
            return effectMold;
        }

        @Override
        public EffectMold[] newArray(int size) {
            return new EffectMold[size];
        }
    };
}
