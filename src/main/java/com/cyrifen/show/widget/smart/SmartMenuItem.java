package com.cyrifen.show.widget.smart;

import com.cyrifen.mana.base.BaseFragment;

/**
 * One page of a menu tab bar: its title and its fragment.
 */
public class SmartMenuItem {
    public String title;
    public BaseFragment fragment;

    public SmartMenuItem(String title, BaseFragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
