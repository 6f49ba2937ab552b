/*
 * Holds one menu tag string given at construction; the setter can replace it, and nothing rejects
 * null.
 */
package com.cyrifen.show.model.event;

public class MenuChangeEvent {
    private String menuTag;

    public MenuChangeEvent(String tag){
        this.menuTag = tag;
    }

    public String getMenuTag() {
        return menuTag;
    }

    public void setMenuTag(String menuTag) {
        this.menuTag = menuTag;
    }
}
