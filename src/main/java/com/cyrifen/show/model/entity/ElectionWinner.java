package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An idol promoted by an election, shown in the winners banner and list with the idol it stands for.
 */
public class ElectionWinner implements Parcelable {
    private int id;
    private String title;
    private String introduce;
    private String video_cover;
    private String background;
    private int star_count;
    private IdolInfo idol;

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

    public IdolInfo getIdol() {
        return idol;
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
        dest.writeParcelable(this.idol, flags);
    }

    public ElectionWinner() {
    }

    public ElectionWinner(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.introduce = in.readString();
        this.video_cover = in.readString();
        this.background = in.readString();
        this.star_count = in.readInt();
        this.idol = in.readParcelable(IdolInfo.class.getClassLoader());
    }

    public static final Creator<ElectionWinner> CREATOR = new Creator<ElectionWinner>() {
        @Override
        public ElectionWinner createFromParcel(Parcel source) {
            return new ElectionWinner(source);
        }

        @Override
        public ElectionWinner[] newArray(int size) {
            return new ElectionWinner[size];
        }
    };
}
