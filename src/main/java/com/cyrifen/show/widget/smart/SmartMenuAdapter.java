package com.cyrifen.show.widget.smart;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a list of SmartMenuItems: each page is the item's fragment, titled with the item's title.
 */
public class SmartMenuAdapter extends FragmentPagerAdapter {
    private final List<SmartMenuItem> items;

    public SmartMenuAdapter(FragmentManager fm, List<SmartMenuItem> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position).fragment;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).title;
    }
}
