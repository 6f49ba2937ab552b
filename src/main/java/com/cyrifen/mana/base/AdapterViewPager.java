/*
 * Pages a fixed list of fragments, with optional titles, through a FragmentStatePagerAdapter. Page
 * creation and removal are overridden to move only each fragment's existing view in and out of the
 * container, and state saving returns nothing.
 */
package com.cyrifen.mana.base;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The list is held as given, so its size and order define the pages.
 */
public class AdapterViewPager extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = null;
    private CharSequence[] titles = null;

    public AdapterViewPager(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public AdapterViewPager(FragmentManager fm, List<Fragment> fragments, CharSequence[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * No call to super here, so the fragment is not removed through the superclass; only its view,
     * when it has one, is detached from the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = fragments.get(position);
        View view = fragment.getView();
        if (view != null) {
            container.removeView(view);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * When titles are given they must have at least getCount entries, or the index lookup throws.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null) {
            return titles[position];
        }
        return super.getPageTitle(position);
    }

    /**
     * The superclass returns the fragment for this position; if that fragment already has a view,
     * the view is added back to the container.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        View view = fragment.getView();
        if (view != null) {
            container.addView(view);
        }
        return fragment;
    }

    /**
     * Returning null means no page state is saved for later restore.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
