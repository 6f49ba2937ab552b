/*
 * Passes every selected mode straight to MenuChooserManager.showChooser; setManager must run
 * before the first selection, because a null manager throws NullPointerException.
 */
package com.cyrifen.show.ui.view.menu;

/**
 * 菜单选中转发器
 */
public class MenuSelectionForwarder implements MenuSelectionListener {
    private MenuChooserManager manager;

    public void setManager(MenuChooserManager manager) {
        this.manager = manager;
    }

    public MenuChooserManager getManager() {
        return manager;
    }

    @Override
    public void onMenuSelected(MenuController controller, MenuMode mode) {
        // 转发
        manager.showChooser(mode);
    }
}
