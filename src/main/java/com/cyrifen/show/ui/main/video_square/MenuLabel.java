package com.cyrifen.show.ui.main.video_square;

/**
 * One tab of the video square menu, as cached in the app's store.
 */
public class MenuLabel {

    public int type;
    public String name;
    public int icon;
}
