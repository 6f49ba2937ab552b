package com.cyrifen.show.model.entity;

/**
 * The user's settings as the profile endpoint answers them: online is 1 while the user shows as
 * online, else 0.
 */
public class SettingData {
    private int online;

    public int getOnline() {
        return online;
    }
}
