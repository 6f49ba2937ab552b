/*
 * Mutable holder pairing an int index with a name and a path. The constructor sets all three as
 * given, with no checks, so null strings and any index value are accepted.
 */
package com.cyrifen.show.ui.more;

public class Item {
    String name;
    String path;
    int index ;
    /**
     * The fields are package-private, so code in this package can change them without going
     * through the setters.
     */
    public Item(int index,String name,String path){
        this.index = index;
        this.name = name;
        this.path = path;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
