/*
 * Stand-in for SmartRefreshLayout 1.x ClassicsFooter: the classic look as a load-more footer.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {
    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
