package com.cyrifen.show.widget.smart;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages a list of SmartLabels that carry a view: each page is the label's view, titled with the
 * label's title.
 */
public class SmartPagerAdapter extends PagerAdapter {
    private final List<SmartLabel> labels;
    private final Map<View, Integer> owners = new HashMap<>();

    public SmartPagerAdapter(List<SmartLabel> labels) {
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Labels may share one view; it is moved to the position asked for.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = labels.get(position).view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        owners.put(view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Integer owner = owners.get(object);
        if (owner == null || owner == position) {
            owners.remove(object);
            container.removeView((View) object);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return labels.get(position).title;
    }
}
