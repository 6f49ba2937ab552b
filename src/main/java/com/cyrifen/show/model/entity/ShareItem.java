/*
 * Plain value holder that pairs an int icon, a title string and a ShareType. It is filled either
 * through the three-argument constructor or through setters after the no-argument one, and unlike
 * its neighbours it implements neither Parcelable nor Serializable.
 */
package com.cyrifen.show.model.entity;

import com.cyrifen.mana.share.ShareType;

public class ShareItem {

    private int shareIcon;
    private String shareTitle;
    private ShareType shareMode;

    public ShareItem() {
    }

    public ShareItem(int shareIcon, String shareTitle, ShareType shareMode) {
        this.shareIcon = shareIcon;
        this.shareTitle = shareTitle;
        this.shareMode = shareMode;
    }

    public int getShareIcon() {
        return shareIcon;
    }

    public ShareType getShareMode() {
        return shareMode;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareIcon(int shareIcon) {
        this.shareIcon = shareIcon;
    }

    public void setShareMode(ShareType shareMode) {
        this.shareMode = shareMode;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    @Override
    public String toString() {
        // Produces a debug form such as ShareItem{shareIcon:5,shareTitle:null,shareMode:null},
        // where unset reference fields print as the word null.
        return "ShareItem{"
                + "shareIcon:"
                + shareIcon
                + ","
                + "shareTitle:"
                + shareTitle
                + ","
                + "shareMode:"
                + shareMode
                + "}";
    }
}
