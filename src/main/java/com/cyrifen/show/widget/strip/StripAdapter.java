package com.cyrifen.show.widget.strip;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages a list of StripLabels for a StripTabLayout: each page is the label's view and each tab the
 * label's title.
 */
public class StripAdapter extends PagerAdapter implements StripTabLayout.TabProvider {
    private final List<StripLabel> labels;

    public StripAdapter(List<StripLabel> labels) {
        this.labels = labels;
    }

    @Override
    public StripTab getTab(int position) {
        return new StripTab(labels.get(position).title, 0);
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = labels.get(position).view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
