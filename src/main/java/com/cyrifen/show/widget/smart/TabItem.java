package com.cyrifen.show.widget.smart;

import com.cyrifen.mana.base.BaseFragment;

/**
 * One page of a tab bar: the title shown on the tab and the fragment shown under it; id and type
 * keep what the page was made from (a menu id, a menu type).
 */
public class TabItem {
    public int id;
    public String title;
    public String type;
    public BaseFragment fragment;

    public TabItem(String title, BaseFragment fragment) {
        this(0, title, null, fragment);
    }

    public TabItem(String title, String type, BaseFragment fragment) {
        this(0, title, type, fragment);
    }

    public TabItem(int id, String title, BaseFragment fragment) {
        this(id, title, null, fragment);
    }

    private TabItem(int id, String title, String type, BaseFragment fragment) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.fragment = fragment;
    }
}
