/*
 * Called after a throttled tap has selected its item and forwarded the mode.
 */
package com.cyrifen.show.ui.view.menu;

/**
 * 菜单条目被点击
 */
public interface MenuClickListener {
    void onMenuClick();
}
