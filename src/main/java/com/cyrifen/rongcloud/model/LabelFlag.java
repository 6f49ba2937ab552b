/*
 * Pairs a text label with a selected flag; both are public and mutable.
 */
package com.cyrifen.rongcloud.model;

public class LabelFlag {
    public LabelFlag(String label, boolean selected) {
        this.label = label;
        this.selected = selected;
    }

    public String label;
    public boolean selected;
}
