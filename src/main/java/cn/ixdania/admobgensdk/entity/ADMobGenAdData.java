/*
 * Holds the content of one ad: image, icon, title, description, action text, an optional list of
 * images and a platform tag. The one-argument constructor makes an image-only item, and the other
 * two constructors clear that flag. Every field can still be changed afterwards through its
 * setter.
 */
package cn.ixdania.admobgensdk.entity;

import java.util.List;

public class ADMobGenAdData {

    private String desc;

    private String title;

    private String imageUrl;

    private String iconUrl;

    private String action;

    /**
     * No constructor sets this list, so it stays null until setImageUrlList is called.
     */
    private List<String> imageUrlList;

    private boolean onlyImage;

    /**
     * Also set only through setPlatform, so it is null on a newly built item.
     */
    private String platform;

    /**
     * Image-only item: title, desc, icon and action stay null and onlyImage is true.
     */
    public ADMobGenAdData(String imageUrl) {
        this.imageUrl = imageUrl;
        this.onlyImage = true;
    }

    /**
     * Text item with no icon or action; it delegates to the full constructor, so onlyImage ends up
     * false.
     */
    public ADMobGenAdData(String imageUrl, String title, String desc) {
        this(imageUrl, null, title, desc, null);
    }

    public ADMobGenAdData(String imageUrl, String iconUrl, String title, String desc, String action) {
        this.imageUrl = imageUrl;
        this.iconUrl = iconUrl;
        this.title = title;
        this.desc = desc;
        this.action = action;
        this.onlyImage = false;
    }

    public String getAction() {
        return action;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public boolean isOnlyImage() {
        return onlyImage;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setOnlyImage(boolean onlyImage) {
        this.onlyImage = onlyImage;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
