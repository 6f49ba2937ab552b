/*
 * Models one comment: its author, related idol, time, like state and like count, author and hot
 * flags, a reply count, an optional parent comment and a list of replies. The type is recursive,
 * because parent_comment and each entry in sub_comments are themselves CommentItems, parcelled by
 * nested writeToParcel calls. Both the write side and the read side walk all twelve fields in one
 * fixed order, so any change must be made on both sides together.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CommentItem implements Parcelable {
    private int id;
    private String content;
    private UserInfo owner;
    private IdolInfo idol;
    private String create_time;
    private boolean liked;
    private int like_user_count;
    private boolean is_author;
    private int sub_comments_count; //回复条数
    private boolean is_hot;

    /**
     * This is another CommentItem, so parcelling a reply also parcels its parent and everything
     * the parent holds.
     */
    private CommentItem parent_comment;
    /**
     * Holds the replies nested under this comment. sub_comments_count is a separately stored
     * number and is not taken from this list's size.
     */
    private List<CommentItem> sub_comments;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    public IdolInfo getIdol() {
        return idol;
    }

    public int getLike_user_count() {
        return like_user_count;
    }

    public UserInfo getOwner() {
        return owner;
    }

    public CommentItem getParent_comment() {
        return parent_comment;
    }

    public List<CommentItem> getSub_comments() {
        return sub_comments;
    }

    public boolean isIs_author() {
        return is_author;
    }

    public boolean isIs_hot() {
        return is_hot;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdol(IdolInfo idol) {
        this.idol = idol;
    }

    public void setIs_author(boolean is_author) {
        this.is_author = is_author;
    }

    public void setIs_hot(boolean is_hot) {
        this.is_hot = is_hot;
    }

    public void setLike_user_count(int like_user_count) {
        this.like_user_count = like_user_count;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setOwner(UserInfo owner) {
        this.owner = owner;
    }

    public void setParent_comment(CommentItem parent_comment) {
        this.parent_comment = parent_comment;
    }

    public void setSub_comments(List<CommentItem> sub_comments) {
        this.sub_comments = sub_comments;
    }

    public int getSub_comments_count() {
        return sub_comments_count;
    }

    public void setSub_comments_count(int sub_comments_count) {
        this.sub_comments_count = sub_comments_count;
    }

    public CommentItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(content);
        // owner and idol are nested Parcelables. Either may be null and will come back as null.
        parcel.writeParcelable(owner, flags);
        parcel.writeParcelable(idol, flags);
        parcel.writeString(create_time);
        // The three booleans are written as bytes of 1 or 0. They sit between the ints and strings
        // exactly where the constructor expects to read them.
        parcel.writeByte(this.liked ? (byte) 1 : (byte) 0);
        parcel.writeInt(like_user_count);
        parcel.writeByte(this.is_author ? (byte) 1 : (byte) 0);
        parcel.writeInt(sub_comments_count);
        parcel.writeByte(this.is_hot ? (byte) 1 : (byte) 0);
        // The parent goes through its own writeToParcel, so its fields are nested at this point in
        // the parcel. A null parent comes back as null.
        parcel.writeParcelable(parent_comment, flags);
        // writeList tags each reply with its class, so the reader can rebuild each one as a
        // CommentItem using the class loader it is given.
        parcel.writeList(sub_comments);
    }

    public CommentItem(Parcel in) {
        id = in.readInt();
        content = in.readString();
        owner = in.readParcelable(UserInfo.class.getClassLoader());
        idol = in.readParcelable(IdolInfo.class.getClassLoader());
        create_time = in.readString();
        liked = in.readByte() != 0;
        like_user_count = in.readInt();
        is_author = in.readByte() != 0;
        sub_comments_count = in.readInt();
        is_hot = in.readByte() != 0;
        parent_comment = in.readParcelable(CommentItem.class.getClassLoader());
        // A fresh list is needed because readList fills a list it is given. A null or empty
        // written list comes back as an empty list.
        sub_comments = new ArrayList<>();
        in.readList(sub_comments, CommentItem.class.getClassLoader());

    }

    public static final Parcelable.Creator<CommentItem> CREATOR = new Parcelable.Creator<CommentItem>() {
        public CommentItem createFromParcel(Parcel source) {
            return new CommentItem(source);
        }

        public CommentItem[] newArray(int size) {
            return new CommentItem[size];
        }
    };
}
