/*
 * Describes one entry for the list and grid adapters as a Parcelable. It holds an int action or a
 * String label, depending on the constructor chosen, plus a title, a title color, an image
 * resource id and a divider flag. Each constructor group chains to its five-argument form. The
 * Parcel constructor reads fields in the order writeToParcel writes them.
 */
package com.cyrifen.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description 自定标签
 */

public class CustomLabel implements Parcelable {
    //记录条目点击具体类型
    private int action;                 /// 操作
    /**
     * Set only by the String constructors; the int constructors leave it null, and the String
     * constructors leave action at 0.
     */
    private String label;               /// 标签
    private String title;               /// 标题

    /**
     * 0 is the default color; the adapters shown do not read it.
     */
    private int titleColor = 0;         /// 标题颜色
    /**
     * The adapters hide the icon when this is 0 or less.
     */
    private int image = 0;              /// 图片
    /**
     * Read through hasLine by CustomListAdapter to show the row divider.
     */
    private boolean line = false;       /// 线条

    public CustomLabel() {

    }

    public CustomLabel(int actionType, String title, boolean line) {
        // Passes title color 0, which then reaches the five-argument form with image 0.
        this(actionType, title, 0, line);
    }

    public CustomLabel(int actionType, String title, int titleColor, boolean lineVisible) {
        this(actionType, title, titleColor, 0, lineVisible);
    }

    public CustomLabel(int actionType, String title, int titleColor, int image, boolean lineVisible) {
        this.action = actionType;
        this.title = title;
        this.titleColor = titleColor;
        this.image = image;
        this.line = lineVisible;
    }

    public CustomLabel(String actionLabel, String title, boolean line) {
        // Calls the five-argument form directly with color and image both 0.
        this(actionLabel, title, 0, 0, line);
    }

    public CustomLabel(String actionLabel, String title, int titleColor, boolean lineVisible) {
        this(actionLabel, title, titleColor, 0, lineVisible);
    }

    public CustomLabel(String actionLabel, String title, int titleColor, int image, boolean lineVisible) {
        this.label = actionLabel;
        this.title = title;
        this.titleColor = titleColor;
        this.image = image;
        this.line = lineVisible;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public boolean hasLine() {
        return line;
    }

    public void setLine(boolean line) {
        this.line = line;
    }

    @Override
    public String toString() {
        return "CustomTab{" +
                "action=" + action +
                ", label='" + label + '\'' +
                ", title='" + title + '\'' +
                ", titleColor=" + titleColor +
                ", image=" + image +
                ", line=" + line +
                '}';
    }

    //////////////////////////////////////////////////////////////////

    public CustomLabel(Parcel in) {
        // The read order must stay action, label, title, titleColor, image, line, to match
        // writeToParcel.
        action = in.readInt();
        label = in.readString();
        title = in.readString();
        titleColor = in.readInt();
        image = in.readInt();
        line = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(action);
        parcel.writeString(label);
        parcel.writeString(title);
        parcel.writeInt(titleColor);
        parcel.writeInt(image);
        // The boolean is written as one byte, 1 or 0, and read back as nonzero.
        parcel.writeByte((byte) (line ? 1 : 0));
    }

    public static final Parcelable.Creator<CustomLabel> CREATOR = new Creator<CustomLabel>() {
        @Override
        public CustomLabel createFromParcel(Parcel in) {
            return new CustomLabel(in);
        }

        @Override
        public CustomLabel[] newArray(int size) {
            return new CustomLabel[size];
        }
    };
}
