package com.cyrifen.show.ui.main.video_square;

/**
 * Event: a video square menu entry was chosen.
 */
public class MenuSelectEvent {

    private final int menuId;

    public MenuSelectEvent(int menuId) {
        this.menuId = menuId;
    }

    public int getMenuId() {
        return menuId;
    }
}
