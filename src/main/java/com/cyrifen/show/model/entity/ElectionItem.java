/*
 * Represents one election entry: text, video and background URLs, like count and status, a
 * modification time string, the owning user and idol, a comment lock flag and a comment list.
 * Nested UserInfo and IdolInfo go through writeParcelable and readParcelable, the comment list
 * through writeList and readArrayList, and the two booleans through single bytes. The Parcel
 * constructor must read the fourteen values in the order writeToParcel writes them.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 竞选进行信息实体对象
 */
public class ElectionItem implements Parcelable {
    private int id;                      //竞选报名时id
    private String title;                //标题
    private String introduce;            //内容
    private String video_url;            //视频
    private String video_cover;          //视频封面
    private String background;           //背景
    /**
     * A plain int count; nothing in this class increments or bounds it, so it holds whatever value
     * was last set.
     */
    private int star_count;              //获赞数量
    private String modify_time;          //最近修改时间
    private UserInfo owner;              //参赛的用户信息
    private IdolInfo idol;               //参赛的Idol信息
    private boolean star_status;         //点赞状态
    private String status;               //状态
    /**
     * Held as a plain boolean and parcelled as one byte; this class sets no rule linking it to the
     * comments list.
     */
    private boolean lock;                //开放评论
    private List<CommentItem> comments;  //评论列表

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getStar_count() {
        return star_count;
    }

    public void setStar_count(int star_count) {
        this.star_count = star_count;
    }

    public String getModify_time() {
        return modify_time;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public UserInfo getOwner() {
        return owner;
    }

    public void setOwner(UserInfo owner) {
        this.owner = owner;
    }

    public IdolInfo getIdol() {
        return idol;
    }

    public void setIdol(IdolInfo idol) {
        this.idol = idol;
    }

    public boolean isStar_status() {
        return star_status;
    }

    public void setStar_status(boolean star_status) {
        this.star_status = star_status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public List<CommentItem> getComments() {
        return comments;
    }

    public void setComments(List<CommentItem> comments) {
        this.comments = comments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(introduce);
        dest.writeString(video_url);
        dest.writeString(video_cover);
        dest.writeString(background);
        dest.writeInt(star_count);
        dest.writeString(modify_time);
        // writeParcelable records the class names of owner and idol before their fields, which
        // lets readParcelable rebuild them; a null owner or idol is written as a null marker and
        // read back as null.
        dest.writeParcelable(owner, flags);
        dest.writeParcelable(idol, flags);
        // The like state here, and the lock flag two values later, are stored as bytes, 1 for true
        // and 0 for false, and decoded with != 0.
        dest.writeByte((byte) (star_status ? 1 : 0));
        dest.writeString(status);
        dest.writeByte((byte) (lock ? 1 : 0));
        // The comment list goes last; writeList stores each element with its type, so CommentItem
        // must be a type Parcel can write.
        dest.writeList(comments);
    }

    public ElectionItem() {

    }

    public ElectionItem(Parcel source) {
        id = source.readInt();
        title = source.readString();
        introduce = source.readString();
        video_url = source.readString();
        video_cover = source.readString();
        background = source.readString();
        star_count = source.readInt();
        modify_time = source.readString();
        // Each nested object is read with its own class's loader, so the Parcel can find the class
        // named in the stream.
        owner = source.readParcelable(UserInfo.class.getClassLoader());
        idol = source.readParcelable(IdolInfo.class.getClassLoader());
        star_status = source.readByte() != 0;
        status = source.readString();
        lock = source.readByte() != 0;
        // readArrayList returns a raw ArrayList, which is assigned here to the List<CommentItem>
        // field; the CommentItem class loader lets Parcel find the element classes.
        comments = source.readArrayList(CommentItem.class.getClassLoader());
    }

    public static final Creator<ElectionItem> CREATOR = new Creator<ElectionItem>() {
        @Override
        public ElectionItem createFromParcel(Parcel source) {
            ElectionItem electionItem = new ElectionItem(source);
            return electionItem;
        }

        @Override
        public ElectionItem[] newArray(int size) {
            return new ElectionItem[size];
        }
    };
}
