package com.cyrifen.rongcloud.dialog;

/**
 * One avatar of the picker: its index in the avatar file, its JSON set and whether it is checked.
 */
public class AvatarItem {
    private final int index;
    private final String avatarData;
    private boolean checked;

    public AvatarItem(int index, String avatarData, boolean checked) {
        this.index = index;
        this.avatarData = avatarData;
        this.checked = checked;
    }

    public int getIndex() {
        return index;
    }

    public String getAvatarData() {
        return avatarData;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
