/*
 * Turns taps on registered menu views into one selected MenuMode. addItem makes this controller
 * each view's click handler. A tap that passes the 2000 ms throttle is matched to its item: the
 * previous mode's views are deactivated, the tapped view is activated, the selection listener gets
 * the new mode, and then the click listener is notified.
 */
package com.cyrifen.show.ui.view.menu;

import android.view.View;

import com.cyrifen.base.util.ClickThrottle;

import java.util.ArrayList;

/**
 * menu统一管理类
 */

public class MenuController implements View.OnClickListener {
    private static final int CLICK_INTERVAL_MS = 2000;
    private final ArrayList<MenuItem> items = new ArrayList<>();
    private MenuSelectionListener selectionListener;
    private MenuClickListener clickListener;
    /**
     * Starts at Menu_Normal, the one mode for which no view is ever activated.
     */
    private MenuMode currentMode = MenuMode.Menu_Normal;

    public void setSelectionListener(MenuSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickThrottle.isFastClick reports within the interval are dropped entirely,
        // with no selection and no click callback.
        if (!ClickThrottle.isFastClick(CLICK_INTERVAL_MS)) {
            // 选中view
            selectView(v);
            if (clickListener != null)
                clickListener.onMenuClick();
        }
    }

    public void setClickListener(MenuClickListener listener) {
        clickListener = listener;
    }

    /**
     * 添加
     */
    public void addItem(View view, MenuMode mode) {
        view.setOnClickListener(this);
        items.add(new MenuItem(view, mode));
    }

    public MenuMode getCurrentMode() {
        return currentMode;
    }

    /**
     * 选中view
     */
    public void selectView(View view) {
        // 查找集合
        MenuItem selected = null;
        // The loop does not stop at the first match, so a view added twice resolves to its last
        // item; an unregistered view selects nothing.
        for (MenuItem item : items) {
            if (view == item.getView()) {
                selected = item;
            }
        }
        // 选中并转发
        if (selected != null)
            selectItem(selected);
    }

    /**
     * 选中条目，刷新样式并转发
     */
    public void selectItem(MenuItem target) {
        // 取消选中
        if (currentMode != MenuMode.Menu_Normal) {
            // This deactivates every view registered with the previously selected mode.
            for (MenuItem item : items) {
                if (item.getMode() == currentMode) {
                    item.getView().setActivated(false);
                }
            }
        }
        // 设置选中
        currentMode = target.getMode();
        if (currentMode != MenuMode.Menu_Normal) {
            target.getView().setActivated(true);
        }
        // 转发点击事件监听器
        if (selectionListener != null) {
            // Fires even when the new mode equals the old one, so tapping the active item asks for
            // its chooser again.
            selectionListener.onMenuSelected(this, currentMode);
        }
    }
}
