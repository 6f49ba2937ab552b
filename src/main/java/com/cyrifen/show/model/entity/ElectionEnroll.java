/*
 * Collects the form data for an election signup: id, title, introduction, video, cover and
 * background URLs, QQ number, email and phone, plus three path fields for the chosen video, cover
 * and background. All twelve fields are parcelled in one fixed order, which the protected Parcel
 * constructor mirrors. Identity rests on the id alone: equals and hashCode ignore every other
 * field. Two forms with the same id therefore collapse to one entry in a HashSet.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 报名提交数据
 */
public class ElectionEnroll implements Parcelable {
    /**
     * Also the only input to equals and hashCode. Changing it while the object sits in a HashSet,
     * or serves as a HashMap key, leaves it filed under its old hash.
     */
    private int id;                              //报名id
    private String title;                        //标题
    private String introduce;                    //介绍
    private String video_url;                    //视频地址
    private String video_cover;                  //视频封面
    private String background;                   //背景
    private String qq;                           //QQ号
    private String email;                        //邮箱
    private String phone;                        //手机号

    //----------是否选择封面与背景图----------网络上的网址----------//
    private String video_path;                   //是否选择视频 以及 上传路径
    private String video_cover_path;             //是否选择封面 以及 上传路径
    private String video_background_path;        //是否选择背景 以及 上传路径

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getVideo_cover_path() {
        return video_cover_path;
    }

    public void setVideo_cover_path(String video_cover_path) {
        this.video_cover_path = video_cover_path;
    }

    public String getVideo_background_path() {
        return video_background_path;
    }

    public void setVideo_background_path(String video_background_path) {
        this.video_background_path = video_background_path;
    }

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

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Two enrollments count as equal when their ids match, whatever their other fields; hashCode
     * is derived from the id as well, so equal objects share a hash code in a HashMap or HashSet.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null and for other types, so equals(null) returns false without
        // a separate null check; a subclass instance with the same id also compares equal.
        if (obj instanceof ElectionEnroll) {
            ElectionEnroll enroll = (ElectionEnroll) obj;
            return this.id == enroll.id;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Returning the id directly keeps equal objects at equal hashes; for example, id 57 gives
        // hash 57 for every enrollment with that id.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in declaration order, ending with the three path fields. Adding a field means
        // adding it at the same position here and in the Parcel constructor.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.introduce);
        dest.writeString(this.video_url);
        dest.writeString(this.video_cover);
        dest.writeString(this.background);
        dest.writeString(this.qq);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        // The path fields travel too, so a form handed to another component keeps the selected
        // video, cover and background paths.
        dest.writeString(this.video_path);
        dest.writeString(this.video_cover_path);
        dest.writeString(this.video_background_path);
    }

    public ElectionEnroll() {
    }

    /**
     * Reads id first and the three path fields last, matching writeToParcel; being protected, it
     * is reached from outside the package only through CREATOR or a subclass.
     */
    protected ElectionEnroll(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.introduce = in.readString();
        this.video_url = in.readString();
        this.video_cover = in.readString();
        this.background = in.readString();
        this.qq = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        this.video_path = in.readString();
        this.video_cover_path = in.readString();
        this.video_background_path = in.readString();
    }

    public static final Parcelable.Creator<ElectionEnroll> CREATOR = new Parcelable.Creator<ElectionEnroll>() {
        @Override
        public ElectionEnroll createFromParcel(Parcel source) {
            return new ElectionEnroll(source);
        }

        @Override
        public ElectionEnroll[] newArray(int size) {
            return new ElectionEnroll[size];
        }
    };
}
