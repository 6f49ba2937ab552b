/*
 * Pairs a menu view with the MenuMode it selects; the no-arg constructor leaves both null until
 * the setters fill them, and MenuController matches items by view identity.
 */
package com.cyrifen.show.ui.view.menu;

import android.view.View;

public class MenuItem {
    private View view;
    private MenuMode mode;

    public MenuItem() {

    }

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public MenuItem(View view, MenuMode mode) {
        this.view = view;
        this.mode = mode;
    }

    public MenuMode getMode() {
        return mode;
    }

    public void setMode(MenuMode mode) {
        this.mode = mode;
    }
}
