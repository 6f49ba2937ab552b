package cn.ixdania.admobgensdk.entity;

/**
 * Settings of one ad slot; getReward is 1 for a slot that pays the user.
 */
public interface IAdvertisingInfo {
    int getReward();
}
