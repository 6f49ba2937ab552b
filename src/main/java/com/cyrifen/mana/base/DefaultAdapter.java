/*
 * Adapter base that inflates each item layout from a subclass-supplied layout id, wraps it in a
 * subclass-created holder and binds the list element at that position. Holder clicks are
 * translated into item clicks that carry the view type and the data element. A static helper lets
 * callers ask every attached BaseHolder to recycle.
 */
package com.cyrifen.mana.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 功能说明：RecyclerView 的adapter
 */

public abstract class DefaultAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {
    /**
     * getItemCount calls size on this list without a null check, so it must be non-null while the
     * adapter is attached; getItem alone tolerates null.
     */
    protected List<T> data;
    protected ItemClickListener itemClickListener = null;
    /**
     * Holds only the most recently created holder and is overwritten on every creation.
     */
    private BaseHolder<T> lastHolder;

    public DefaultAdapter(List<T> data) {
        this.data = data;
    }

    public abstract BaseHolder<T> createHolder(View view, int viewType);

    public abstract int getLayoutId(int viewType);

    @Override
    public void onBindViewHolder(BaseHolder<T> holder, int position) {
        holder.bind(data.get(position), position);
    }

    public T getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * The click wrapper captures the viewType this holder was created for, so clicks report that
     * type even after rebinding.
     */
    @Override
    public BaseHolder<T> onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(getLayoutId(viewType), parent, false);
        lastHolder = createHolder(view, viewType);
        lastHolder.setClickListener(new BaseHolder.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks are ignored while the list is empty or no item listener is set; the
                // listener is read at click time, so it can be set after holders exist.
                if (itemClickListener != null && data.size() > 0) {
                    itemClickListener.onItemClick(view, viewType, data.get(position), position);
                }
            }
        });
        return lastHolder;
    }

    /**
     * Walks attached children from last to first and calls recycle on each BaseHolder; a null
     * RecyclerView is a no-op.
     */
    public static void recycleAll(RecyclerView recyclerView){
        if (recyclerView == null) {
            return;
        }
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--){
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder != null && holder instanceof BaseHolder) {
                ((BaseHolder)holder).recycle();
            }
        }
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Generic over the data type, but the field and setter use the raw type, so the listener's T
     * is not checked against the adapter's.
     */
    public interface ItemClickListener<T> {
        void onItemClick(View view, int viewType, T data, int position);
    }

}
