/*
 * Base for list item holders: the holder listens for clicks on the whole item view, applies layout
 * scaling at construction, and forwards clicks with the holder's position to an optional listener.
 * Subclasses fill the view in bind and may release resources in recycle.
 */
package com.cyrifen.mana.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.mana.util.LayoutHelper;

/**
 * 功能说明：RecyclerView 的holder
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected final String className = BaseHolder.class.getSimpleName();
    protected ClickListener clickListener = null;

    public BaseHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        // layout type 1 means the item view is scaled through the autolayout library
        if (LayoutHelper.layoutType == 1) {
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
        }
        LayoutHelper.apply(this, itemView);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Empty by default; DefaultAdapter.recycleAll calls it on attached holders, so subclasses
     * override it to release what they hold.
     */
    protected void recycle(){

    }

    public interface ClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Clicks before a listener is set are ignored; otherwise the position comes from getPosition
     * at click time.
     */
    @Override
    public void onClick(View v) {
        if (clickListener == null) {
            return;
        } else {
            int position = getPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            clickListener.onItemClick(v, position);
        }
    }

    public abstract void bind(T data,int position);

}
