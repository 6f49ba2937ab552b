package com.cyrifen.show.widget.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Footer helpers for lists whose adapter is a HeaderFooterAdapter.
 */
public class RecyclerUtil {

    /** Shows footer under the list's items; lists with another kind of adapter are left as they are. */
    public static void setFooterView(RecyclerView recyclerView, View footer) {
        if (recyclerView.getAdapter() instanceof HeaderFooterAdapter) {
            ((HeaderFooterAdapter) recyclerView.getAdapter()).setFooterView(footer);
        }
    }

    /** Same as setFooterView. */
    public static void addFooter(RecyclerView recyclerView, View footer) {
        setFooterView(recyclerView, footer);
    }
}
