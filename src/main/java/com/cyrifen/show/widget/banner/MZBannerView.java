package com.cyrifen.show.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: pages made by MZViewHolders from a list of data, a row of indicator dots at the bottom,
 * endless looping when allowed and, once started, a turn to the next page every 3 seconds.
 */
public class MZBannerView extends FrameLayout {
    private static final long DELAY = 3000;
    /** Copies of the page list a looping banner pretends to hold, so it can scroll on both ways. */
    private static final int LOOP_COPIES = 500;

    /** Told when a page is tapped, with the page's data. */
    public interface BannerPageClickListener<T> {
        void onPageClick(View view, int position, T data);
    }

    /** Same as BannerPageClickListener. */
    public interface OnBannerPageClickListener<T> extends BannerPageClickListener<T> {
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorContainer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> indicators = new ArrayList<>();
    private List<?> pages = new ArrayList<>();
    private MZHolderCreator creator;
    private BannerPageClickListener pageClickListener;
    private boolean canLoop = true;
    private boolean indicatorVisible = true;
    private boolean running;
    private int indicatorNormalRes;
    private int indicatorSelectedRes;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (running && getRealCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1 < viewPager.getAdapter().getCount()
                        ? viewPager.getCurrentItem() + 1 : 0);
                handler.postDelayed(this, DELAY);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        indicatorContainer = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicatorContainer, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position % Math.max(1, getRealCount()));
            }
        });
    }

    public LinearLayout getIndicatorContainer() {
        return indicatorContainer;
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setIndicatorVisible(boolean visible) {
        this.indicatorVisible = visible;
        indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Sets the dot drawables for the other pages and for the shown page. */
    public void setIndicatorRes(int normalRes, int selectedRes) {
        this.indicatorNormalRes = normalRes;
        this.indicatorSelectedRes = selectedRes;
        selectIndicator(viewPager.getCurrentItem() % Math.max(1, getRealCount()));
    }

    /** Replaces the pages; creator makes one holder for each page view. */
    public void setPages(List<?> pages, MZHolderCreator creator) {
        pause();
        this.pages = pages == null ? new ArrayList<>() : pages;
        this.creator = creator;
        indicatorContainer.removeAllViews();
        indicators.clear();
        for (int i = 0; i < getRealCount(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
            lp.leftMargin = lp.rightMargin = dp(3);
            indicatorContainer.addView(dot, lp);
            indicators.add(dot);
        }
        indicatorContainer.setVisibility(indicatorVisible && getRealCount() > 0 ? VISIBLE : GONE);
        viewPager.setAdapter(new BannerAdapter());
        int start = isLooping() ? getRealCount() * (LOOP_COPIES / 2) : 0;
        viewPager.setCurrentItem(start, false);
        selectIndicator(0);
    }

    /** Starts turning the pages. */
    public void start() {
        pause();
        running = true;
        handler.postDelayed(turnPage, DELAY);
    }

    /** Stops turning the pages. */
    public void pause() {
        running = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }

    private int getRealCount() {
        return pages.size();
    }

    private boolean isLooping() {
        return canLoop && getRealCount() > 1;
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < indicators.size(); i++) {
            int res = i == position ? indicatorSelectedRes : indicatorNormalRes;
            if (res != 0) {
                indicators.get(i).setImageResource(res);
            } else {
                indicators.get(i).setImageDrawable(null);
                indicators.get(i).setBackgroundColor(i == position ? 0xffffffff : 0x66ffffff);
            }
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return isLooping() ? getRealCount() * LOOP_COPIES : getRealCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = position % getRealCount();
            final Object data = pages.get(realPosition);
            MZViewHolder holder = creator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), realPosition, data);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(v, realPosition, data);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
