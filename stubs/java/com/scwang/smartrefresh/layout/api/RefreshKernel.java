/*
 * Stand-in for SmartRefreshLayout 1.x RefreshKernel: the handle a header or footer gets to its layout.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
