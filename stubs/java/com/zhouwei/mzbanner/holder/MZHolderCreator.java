/*
 * Stand-in for MZBannerView's MZHolderCreator: makes a new view holder for each banner page.
 */
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
