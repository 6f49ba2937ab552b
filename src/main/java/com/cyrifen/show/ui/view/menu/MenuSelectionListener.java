package com.cyrifen.show.ui.view.menu;

/**
 * 菜单项选中监听器 (点相应的菜单选项，菜单管理器会调用selectItem()，选中条目，刷新样式并转发)
 */
public interface MenuSelectionListener {
    /**
     * @param controller 菜单管理器
     * @param mode 切换到那个编辑模式
     */
    void onMenuSelected(MenuController controller, MenuMode mode);

}
