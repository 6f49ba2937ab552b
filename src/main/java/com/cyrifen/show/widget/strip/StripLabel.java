package com.cyrifen.show.widget.strip;

import android.view.View;

/**
 * A page of a strip tab bar: its label type, title, icon (or order) and the view shown as the page.
 */
public class StripLabel {
    public int labelType;
    public String title;
    public int icon;
    public View view;

    public StripLabel(int labelType, String title, int icon, View view) {
        this.labelType = labelType;
        this.title = title;
        this.icon = icon;
        this.view = view;
    }
}
