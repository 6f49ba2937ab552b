/*
 * The index is the ordinal, so reordering constants changes every index, and fromIndex throws for
 * values outside 0 to 10.
 */
package com.cyrifen.show.ui.view.menu;

public enum MenuMode {

    Menu_Record_Filter,
    Menu_Record_Motion,
    Menu_Record_Scene,

    Menu_Theatre_Interact,
    Menu_Theatre_Act,
    Menu_Theatre_Gift,
    Menu_Theatre_Recharge,

    Menu_Life_ChatRoom,
    Menu_Life_Motion,
    Menu_Life_Gift,

    Menu_Normal;

    public static MenuMode fromIndex(int index) {
        return MenuMode.values()[index];
    }

    public int getIndex() {
        return this.ordinal();
    }
}
