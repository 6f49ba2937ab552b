package com.cyrifen.show.model;

/**
 * Callbacks for a paging list, used on init, when a page is released and when one is selected.
 */
public interface OnViewPagerListener {

    /**
     * 初始化
     */
    void onInitComplete();

    /**
     * 释放
     *
     * @param isScrollDown       是否是继续往下滑动
     * @param position 释放的position
     */
    void onPageRelease(boolean isScrollDown, int position);

    /**
     * 选中当前item
     *
     * @param position 当前选中的position
     * @param isBottom 是否滑到底部
     */
    void onPageSelected(int position, boolean isBottom, boolean isScrollDown);
}
