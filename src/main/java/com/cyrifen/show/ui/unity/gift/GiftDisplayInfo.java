/*
 * Holds the on-screen data for one gift entry as mutable fields with plain getters and setters:
 * who sent it, the gift's name and description, image links, counts, prices, ranking and layout
 * size. Only sender id, gift name and description decide equality and the hash code, so two
 * entries that differ only in count, price or images compare equal. Nothing is checked or derived
 * on set, and any field may stay null or zero.
 */
package com.cyrifen.show.ui.unity.gift;

/**
 * Plain holder for one gift as shown on screen. hashCode uses the same fields as equals, so two
 * equal instances land in the same bucket of a hash-based collection.
 */
public class GiftDisplayInfo {
    private String avatarUrl;
    private String name;
    private String title;
    private int count;
    private String giftName;
    private String coverUrl;
    private String iconUrl;
    private String imageUrl;
    private String description;
    private String senderId;
    private String senderName;
    private String tag;
    private int price;
    private int priceLevel;
    private int duration;
    private int quantity;
    private int total;
    private String thumbnail;
    private String note;
    private int level;
    private int rank;
    private String extra;
    private int status;
    private int index;
    /**
     * Written out as false, which is also the default for a boolean field, so a fresh instance
     * reports isEnabled() false until setEnabled(true) is called.
     */
    private boolean enabled = false;
    private int position;

    public int getIndex() {
        return index;
    }

    public boolean isEnabled() {
        return enabled;
    }
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Public, unlike the other fields, so callers can write width and height directly;
     * setWidth/getWidth and setHeight/getHeight read and write these same two fields.
     */
    public int width;
    public int height;


    public String getDescription() {
        return description;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Compares three fields only. Example: two entries with senderId "a", giftName null and
     * description "x" are equal even if one has count 1 and the other count 5.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // instanceof is false for null, so equals(null) returns false, and a subclass instance can
        // still equal a plain GiftDisplayInfo.
        if (! (obj instanceof GiftDisplayInfo))
            return false;

        GiftDisplayInfo other = (GiftDisplayInfo)obj;

        // Each clause is null-safe: both null counts as a match, exactly one null fails, and
        // otherwise String.equals decides.
        return (this.getSenderId() == null ? other.getSenderId() == null : this.getSenderId().equals(other.getSenderId())) &&
                (this.giftName == null ? other.giftName == null : this.giftName.equals(other.giftName)) &&
                (this.getDescription() == null ? other.getDescription() == null : this.getDescription().equals(other.getDescription()));
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, with a null field hashing as 0, so
        // equal objects get equal hashes. Because setSenderId, setGiftName and setDescription
        // change these inputs, calling them on an instance already used as a HashMap key or
        // HashSet element leaves it filed under its old hash.
        return java.util.Objects.hash(getSenderId(), giftName, getDescription());
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getQuantity() {
        return quantity;
    }
    public void setWidth(int width) {
        this.width = width;
    }
    public void setHeight(int height) {
        this.height = height;
    }

    public int getStatus() {
        return status;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }
    public int getPriceLevel() {
        return priceLevel;
    }


    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getCount() {
        return count;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getTitle() {
        return title;
    }

    public String getSenderId() {
        return senderId;
    }

    public int getDuration() {
        return duration;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getRank() {
        return rank;
    }

    public String getExtra() {
        return extra;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getLevel() {
        return level;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getNote() {
        return note;
    }

    public int getPrice() {
        return price;
    }

    public void setPriceLevel(int priceLevel) {
        this.priceLevel = priceLevel;
    }

    public int getTotal() {
        return total;
    }

    public String getTag() {
        return tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
