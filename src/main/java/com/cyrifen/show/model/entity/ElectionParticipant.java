package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of an idol election as listed among the players: its video cover, background, text and the stars it has collected.
 */
public class ElectionParticipant implements Parcelable {
    private int id;
    private String title;
    private String introduce;
    private String video_cover;
    private String background;
    private int star_count;
    private String modify_time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public String getBackground() {
        return background;
    }

    public int getStar_count() {
        return star_count;
    }

    public String getModify_time() {
        return modify_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.introduce);
        dest.writeString(this.video_cover);
        dest.writeString(this.background);
        dest.writeInt(this.star_count);
        dest.writeString(this.modify_time);
    }

    public ElectionParticipant() {
    }

    public ElectionParticipant(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.introduce = in.readString();
        this.video_cover = in.readString();
        this.background = in.readString();
        this.star_count = in.readInt();
        this.modify_time = in.readString();
    }

    public static final Creator<ElectionParticipant> CREATOR = new Creator<ElectionParticipant>() {
        @Override
        public ElectionParticipant createFromParcel(Parcel source) {
            return new ElectionParticipant(source);
        }

        @Override
        public ElectionParticipant[] newArray(int size) {
            return new ElectionParticipant[size];
        }
    };
}
