/*
 * Pairs a name with an int count. Both fields are package-private, so they change only through the
 * setters or by direct access from the same package.
 */
package com.cyrifen.rongcloud.model;

public class NamedCounter {
    public NamedCounter(String name, int count) {
        this.name = name;
        this.count = count;
    }

    String name;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    int count;
}
