/*
 * Describes one task with five strings and two int rewards, and transfers it through a Parcel
 * field by field. Writing and reading follow the same sequence: four strings, reward_money,
 * reward_coin, then status. Any new field must be added at the same position in both methods.
 * Strings may be null across the transfer, while the two ints default to 0 when never set.
 */
package com.cyrifen.show.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskData implements Parcelable {

    private String identifier;
    private String name;
    private String describe;
    private String image;
    private int reward_money;
    private int reward_coin;
    private String status;

    public String getDescribe() {
        return this.describe;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getImage() {
        return this.image;
    }

    public String getName() {
        return this.name;
    }

    public int getReward_coin() {
        return this.reward_coin;
    }

    public int getReward_money() {
        return this.reward_money;
    }

    public String getStatus() {
        return this.status;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReward_coin(int reward_coin) {
        this.reward_coin = reward_coin;
    }

    public void setReward_money(int reward_money) {
        this.reward_money = reward_money;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.identifier);
        dest.writeString(this.name);
        dest.writeString(this.describe);
        dest.writeString(this.image);
        // reward_money is written before reward_coin and must be read in that order; since both
        // are ints, a swap raises no error and simply exchanges the two rewards.
        dest.writeInt(this.reward_money);
        dest.writeInt(this.reward_coin);
        dest.writeString(this.status);
    }

    public TaskData() {
    }

    /**
     * Rebuilds the task by reading in exactly the order writeToParcel used; no field is checked,
     * so an unset string simply comes back null.
     */
    public TaskData(Parcel in) {
        this.identifier = in.readString();
        this.name = in.readString();
        this.describe = in.readString();
        this.image = in.readString();
        this.reward_money = in.readInt();
        this.reward_coin = in.readInt();
        this.status = in.readString();
    }

    public static final Parcelable.Creator<TaskData> CREATOR = new Parcelable.Creator<TaskData>() {
        @Override
        public TaskData createFromParcel(Parcel source) {
            return new TaskData(source);
        }

        @Override
        public TaskData[] newArray(int size) {
            return new TaskData[size];
        }
    };
}
