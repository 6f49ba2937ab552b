package com.cyrifen.show.widget.strip;

/**
 * What a StripTabLayout needs to draw one tab: its title, and select 1 for the tab to show first.
 */
public class StripTab {
    public String title;
    public int select;

    public StripTab(String title, int select) {
        this.title = title;
        this.select = select;
    }
}
