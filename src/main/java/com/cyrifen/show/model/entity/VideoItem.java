/*
 * Describes one video: its text, playback address, duration, cover, owner, idol details, three
 * counters and five flags. writeToParcel and the Parcel constructor must keep the same
 * sixteen-field order. Identity is the id alone, because equals and hashCode both use only it.
 * Hash-based collections therefore treat two items with the same id as one, even when their counts
 * or flags differ. The selected flag is carried through the parcel along with everything else.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoItem implements Parcelable {


    private int id;
    private String title;           // 视频标题
    private String descript;        // 视频介绍

    private String url;             // 视频地址
    /**
     * Stored as a long and written with writeLong, so it takes eight bytes, unlike the int
     * counters.
     */
    private long duration;

    private ImageFormer cover;      // 封面
    private UserInfo owner;         // 发布者信息
    private IdolInfo idol;          // 偶像信息
    private boolean favorite;       // 是否收藏
    private int favorited_count;    // 收藏数量
    private int watched_count;      // 被观看数量
    private int comment_count;      // 被评论的次数
    private boolean ad;             // 是否是广告
    private boolean is_paid;        // 是否是付费视频
    private boolean did_paid;       // 已经购买的付费视频
    private boolean selected;       // 是否被选中


    public int getComment_count() {
        return comment_count;
    }

    public ImageFormer getCover() {
        return cover;
    }

    public String getDescript() {
        return descript;
    }

    public long getDuration() {
        return duration;
    }

    public int getFavorited_count() {
        return favorited_count;
    }

    public int getId() {
        return id;
    }

    public IdolInfo getIdol() {
        return idol;
    }

    public UserInfo getOwner() {
        return owner;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getWatched_count() {
        return watched_count;
    }

    public boolean isAd() {
        return ad;
    }

    public boolean isDid_paid() {
        return did_paid;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isIs_paid() {
        return is_paid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setCover(ImageFormer cover) {
        this.cover = cover;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setDid_paid(boolean did_paid) {
        this.did_paid = did_paid;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setFavorited_count(int favorited_count) {
        this.favorited_count = favorited_count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdol(IdolInfo idol) {
        this.idol = idol;
    }

    public void setIs_paid(boolean is_paid) {
        this.is_paid = is_paid;
    }

    public void setOwner(UserInfo owner) {
        this.owner = owner;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWatched_count(int watched_count) {
        this.watched_count = watched_count;
    }


    /**
     * Compares only the id. For example, two items with id 42, one marked favorite and one not,
     * are equal. A null argument fails the instanceof test and gives false, as does any object
     * that is not a VideoItem.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof VideoItem) {
            VideoItem o_item = (VideoItem) o;
            return this.id == o_item.id;
        }

        return false;
    }

    /**
     * Returns the id itself, so equal ids always give equal hashes, consistent with equals.
     */
    @Override
    public int hashCode() {
        return id;
    }

    /**
     * The nested cover, owner and idol are concatenated directly, which uses their own toString or
     * prints "null" when one is absent.
     */
    @Override
    public String toString() {
        return "VideoItem{"
                + "id:" + id
                + ",title:" + title
                + ",descript:" + descript
                + ",url:" + url
                + ",duration:" + duration
                + ",cover:" + cover
                + ",owner:" + owner
                + ",idol:" + idol
                + ",favorite:" + favorite
                + ",favorited_count:" + favorited_count
                + ",watched_count:" + watched_count
                + ",comment_count:" + comment_count
                + ",ad:" + ad
                + ",is_paid:" + is_paid
                + ",did_paid:" + did_paid
                + ",selected:" + selected
                + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes id, title, descript, url, duration, cover, owner, idol, favorite, the three counters,
     * then ad, is_paid, did_paid and selected. If a field is added or moved on only one side,
     * every value read after it is misaligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.descript);
        dest.writeString(this.url);
        dest.writeLong(this.duration);
        dest.writeParcelable(this.cover, flags);
        dest.writeParcelable(this.owner, flags);
        dest.writeParcelable(this.idol, flags);
        // Each boolean is one byte, 1 for true and 0 for false.
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        dest.writeInt(this.favorited_count);
        dest.writeInt(this.watched_count);
        dest.writeInt(this.comment_count);
        dest.writeByte(this.ad ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.did_paid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel parcel) {
            return new VideoItem(parcel);
        }

        @Override
        public VideoItem[] newArray(int i) {
            return new VideoItem[i];
        }
    };

    /**
     * Protected, so code outside the package and subclasses rebuilds instances only through
     * CREATOR. Nested objects are loaded with their own classes' loaders.
     */
    protected VideoItem(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.descript = in.readString();
        this.url = in.readString();
        this.duration = in.readLong();
        this.cover = in.readParcelable(ImageFormer.class.getClassLoader());
        this.owner = in.readParcelable(UserInfo.class.getClassLoader());
        this.idol = in.readParcelable(IdolInfo.class.getClassLoader());
        // Any nonzero byte reads as true.
        this.favorite = in.readByte() != 0;
        this.favorited_count = in.readInt();
        this.watched_count = in.readInt();
        this.comment_count = in.readInt();
        this.ad = in.readByte() != 0;
        this.is_paid = in.readByte() != 0;
        this.did_paid = in.readByte() != 0;
        this.selected = in.readByte() != 0;
    }

    /**
     * Creates an empty item with zero id, zero counts and false flags, for setter-based filling.
     */
    public VideoItem() {
    }
}
