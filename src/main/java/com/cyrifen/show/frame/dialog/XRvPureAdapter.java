/*
 * Base RecyclerView adapter that inflates each row from a layout id chosen by the subclass and
 * attaches optional click, long-click and focus listeners to the row's root view. Subclasses still
 * supply the item count and the binding. Listeners must be set before rows are created, because
 * they are attached only in onCreateViewHolder.
 */
package com.cyrifen.show.frame.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

public abstract class XRvPureAdapter extends RecyclerView.Adapter<XRvViewHolder> {


    public interface OnItemClickListener {

        /**
         * recyclerView 条目 点击回调
         *
         * @param view     点击的条目视图
         * @param holder   xRvViewHolder
         * @param position 条目下标
         */
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

    }

    public interface OnItemLongClickListener {

        /**
         * recyclerView 条目 长按回调
         *
         * @param view     长按的条目视图
         * @param holder   xRvViewHolder
         * @param position 条目下标
         */
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);

    }

    protected OnItemClickListener itemClickListener;

    protected OnItemLongClickListener itemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        this.itemLongClickListener = l;
    }


    @Override
    public XRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout id comes from getItemLayoutId for this viewType, and XRvViewHolder.create
        // inflates it.
        final XRvViewHolder holder = XRvViewHolder.create(parent.getContext(), parent, getItemLayoutId(viewType));

        // 设置条目点击事件
        if (itemClickListener != null) {
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The position is read when the event happens, because holders are reused. It
                    // can be RecyclerView.NO_POSITION if the row was removed and the layout has
                    // not been redone yet.
                    final int pos = holder.getAdapterPosition();
                    itemClickListener.onItemClick(v, holder, pos);
                }
            });
        }

        if (itemLongClickListener != null) {
            holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    final int pos = holder.getAdapterPosition();
                    // Returning the listener's result lets it consume the long press; true stops a
                    // click from following.
                    return itemLongClickListener.onItemLongClick(v, holder, pos);
                }
            });
        }

        // Forwards both focus gain and loss together with the row's current position.
        if (focusChangeListener != null) {
            holder.getItemView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    focusChangeListener.onFocusChange2(v, hasFocus, holder, holder.getAdapterPosition());
                }
            });
        }

        return holder;
    }
    /*
     * 焦点改变监听器
     */
    public interface OnItemFocusChangeListener{
        /**
         * 监听焦点发生变化
         */
        void onFocusChange2(View v, boolean hasFocus, RecyclerView.ViewHolder holder, int position);

    }

    /*
     * 焦点改变监听器
     */
    protected OnItemFocusChangeListener focusChangeListener;

    /**
     * Like the other setters, this affects only rows created afterwards.
     */
    public void setOnItemFocusChangeListener(OnItemFocusChangeListener l){
        this.focusChangeListener = l;
    }
    /**
     * 请返回当前 recyclerView 使用的item layout Id
     *
     * @param viewType 条目类型
     * @return 当前 recyclerView 使用的item layout Id
     */
    public abstract @LayoutRes
    int getItemLayoutId(int viewType);

}
