package com.cyrifen.show.dialog.libbar;

/**
 * Which system bars {@link StatusBarHelper} hides.
 */
public enum StatusBarFlag {
    FLAG_SHOW_BAR,
    FLAG_HIDE_NAVIGATION_BAR
}
