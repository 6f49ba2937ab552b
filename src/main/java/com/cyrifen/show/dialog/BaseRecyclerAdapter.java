/*
 * Base adapter for RecyclerView lists whose rows are CommonViewHolder instances. A subclass
 * supplies the item count, binding, and a layout id per view type through getLayoutId, and this
 * class inflates each row and wires the click, long-click and focus listeners onto the row's root
 * view. Each listener is attached only if it is non-null when a holder is created. Set the
 * listeners before the RecyclerView first creates holders; rows created earlier do not get them.
 */
package com.cyrifen.show.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用列表适配器
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    /**
     * The setters below fill these, and onCreateViewHolder reads them only to decide whether to
     * hook up a view listener.
     */
    protected OnItemClickListener clickListener;            //item点击监听
    protected OnItemLongClickListener longClickListener;    //item长按监听
    protected OnItemFocusChangeListener focusChangeListener;
    public interface OnItemClickListener{
        void onItemClick(View v, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * 点击事件
     */
    public void setOnItemClickListener(OnItemClickListener l){
        this.clickListener = l;
    }

    /**
     * 长按事件
     */
    public void setOnItemLongClickListener(OnItemLongClickListener l){
        this.longClickListener = l;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without being attached to parent, because RecyclerView adds item
        // views itself; parent only supplies the layout params.
        final CommonViewHolder holder = CommonViewHolder.inflate2(parent.getContext(), parent, getLayoutId(viewType));
        if(clickListener != null){
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at click time so it follows moves. A click while the item
                    // is being removed (RecyclerView.NO_POSITION) is dropped.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    clickListener.onItemClick(v, holder, position);
                }
            });
        }
        if(longClickListener != null){
            holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position is looked up when the long press happens, as for clicks, and
                    // the listener's boolean tells Android whether the long press was consumed.
                    int position = holder.getAdapterPosition();
                    return longClickListener.onItemLongClick(v, holder, position);
                }
            });
        }

        if(focusChangeListener != null){
            holder.getItemView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // The adapter position is read at the moment focus changes, and b is true when
                    // the row gains focus.
                    focusChangeListener.onItemFocusChange(view, b, holder, holder.getAdapterPosition());
                }
            });
        }
        return holder;
    }

    /**
     * 获取item布局
     */
    @LayoutRes
    public abstract int getLayoutId(int viewType);


    public interface OnItemLongClickListener{
        boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position);
    }

    public interface OnItemFocusChangeListener{
        public void onItemFocusChange(View view, boolean b, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * 焦点变化事件
     */
    public void setOnItemFocusChangeListener(OnItemFocusChangeListener l){
        this.focusChangeListener = l;
    }
}
