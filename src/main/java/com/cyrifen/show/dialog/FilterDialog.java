/*
 * Full-screen, dimmed dialog with a horizontal list of fixed filter entries. Tapping an entry
 * highlights it and reports its effect key to a listener. Tapping the surrounding frame closes the
 * dialog. The adapter keeps the current selection as a position and a holder, and uses both to
 * move the highlight without rebinding.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.aliyun.effects.control.OffsetItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FilterDialog extends Dialog implements View.OnClickListener {

    FrameLayout rootFrame;
    RecyclerView filterRecyclerView;
    Context context;
    private FilterAdapter adapter;
    private OnFilterSelectedListener listener;

    /**
     * Both constructors end up using BottomDialogStyle.
     */
    public FilterDialog(Context context) {
        this(context, 0);
    }

    @Override
    public void onClick(View view) {
        // filterRecyclerView is registered too but has no case here, so only the root frame closes
        // the dialog.
        switch (view.getId()) {
            //对话框根区域
            case R.id.rootFrame:
                //关闭对话框
                dismiss();
                break;
        }
    }

    public FilterDialog(Context context, int themeResId) {
        super(context, R.style.BottomDialogStyle);
        //初始化对话框的视图
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setContentView(R.layout.dialog_effect_filter);
        //设置点击外部可关闭
        setCanceledOnTouchOutside(true);
        //获取对话框的Window对象
        Window window = getWindow();
        //获取LayoutParams对象
        WindowManager.LayoutParams attrs = window.getAttributes();

        //设置宽度为充满父容器
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置高度为充满父容器
        attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
        //设置背景变暗程度 0：背景不变暗 1：背景完全变暗
        attrs.dimAmount = 0.8f;
        //设置LayoutParams
        window.setAttributes(attrs);

        rootFrame = findViewById(R.id.rootFrame);
        filterRecyclerView = findViewById(R.id.filterRecyclerView);


        rootFrame.setOnClickListener(this);
        filterRecyclerView.setOnClickListener(this);


        //初始化横向滚动的列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        filterRecyclerView.setLayoutManager(layoutManager);
        adapter = new FilterAdapter(getContext(), createFilters());
        filterRecyclerView.setAdapter(adapter);
        // Spacing between items comes from margin_20px and is applied by OffsetItemDecoration.
        int space = getContext().getResources().getDimensionPixelSize(R.dimen.margin_20px);
        filterRecyclerView.addItemDecoration(new OffsetItemDecoration(space));
    }

    /**
     * The list order is the display order. The first entry has an empty key, so selecting it
     * reports "" to the listener. All entries share one icon resource.
     */
    private List<FilterItem> createFilters() {
        List<FilterItem> filters = new ArrayList<>();
        filters.add(new FilterItem("",R.drawable.image_effect_default,"清空"));
        filters.add(new FilterItem("camerafilter_drawing_blueprint",R.drawable.image_effect_default,"黑板"));
        filters.add(new FilterItem("camerafilter_drawing_drawing_toon",R.drawable.image_effect_default,"卡通"));
        filters.add(new FilterItem("camerafilter_drawing_manga",R.drawable.image_effect_default,"漫画"));
        filters.add(new FilterItem("camerafilter_drawing_manga_color",R.drawable.image_effect_default,"漫画色"));
        filters.add(new FilterItem("camerafilter_drawing_newcellshding",R.drawable.image_effect_default,"简笔画"));
        filters.add(new FilterItem("camerafilter_drawing_paper",R.drawable.image_effect_default,"纸"));
        filters.add(new FilterItem("camerafilter_drawing_paper3",R.drawable.image_effect_default,"羊皮纸"));
        filters.add(new FilterItem("camerafilter_fx_8bits_gb",R.drawable.image_effect_default,"像素"));
        filters.add(new FilterItem("camerafilter_yourname",R.drawable.image_effect_default,"你的名字"));
        return filters;
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;

    }

    //滤镜效果选择监听
    public interface OnFilterSelectedListener {
        void onSelected(String filterName);
    }

    class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        /**
         * -1 means nothing is selected, so no frame is highlighted until the first tap.
         */
        private int selectedPosition = -1;
        /**
         * Kept so onClick can un-highlight the old item directly instead of rebinding it.
         */
        private FilterViewHolder selectedHolder;
        private Context context;
        private List<FilterItem> items = new ArrayList<>();

        public FilterAdapter(Context context, List<FilterItem> items) {
            this.context = context;
            this.items.clear();
            this.items.addAll(items);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            FilterViewHolder holder = (FilterViewHolder) viewHolder;
            FilterItem item = items.get(position);
            // Loads the icon by resource id through Glide, with a placeholder shown while it
            // loads.
            GlideImageLoader.with(context).load(Integer.valueOf(item.iconRes))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.image_forbid_white)).into(holder.image);

            // Only values above the size are reset. With 10 items, 11 becomes 0, while 10 is left
            // as is.
            if(selectedPosition>   items.size() ){
                selectedPosition=0;
            }

            // selectedHolder is updated during binding so that it tracks the view now showing the
            // selected position.
            if (selectedPosition == position) {
                holder.frame.setSelected(true);
                selectedHolder = holder;
            } else {
                holder.frame.setSelected(false);
            }

            holder.label.setText(item.name);
            // The tag carries the holder so the shared onClick can find it.
            holder.itemView.setTag(viewHolder);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps change nothing, not even the highlight.
            if (listener != null) {
                FilterViewHolder holder = (FilterViewHolder) v.getTag();
                int position = holder.getAdapterPosition();
                // Tapping the already selected item does nothing, so the listener fires only when
                // the selection changes.
                if (selectedPosition != position) {//选择不同的效果
                    if (selectedHolder != null && selectedHolder.frame != null) {
                        selectedHolder.frame.setSelected(false);
                    }
                    holder.frame.setSelected(true);
                    selectedPosition = position;
                    selectedHolder = holder;
                    //调用效果选择回调
                    listener.onSelected(items.get(position).effectKey);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_fragment_filter_chooser, parent, false);
            return new FilterViewHolder(view);
        }

        class FilterViewHolder extends RecyclerView.ViewHolder {
            FrameLayout frame;
            ImageView image;
            TextView label;

            public FilterViewHolder(View itemView) {
                super(itemView);
                //选择效果列表的效果layout
                frame = (FrameLayout) itemView.findViewById(R.id.filterFrame);
                //选择效果列表的效果图标
                image = (ImageView) itemView.findViewById(R.id.filterImage);
                //选择效果列表的效果名称
                label = (TextView) itemView.findViewById(R.id.filterText);
            }
        }
    }


    class FilterItem {
        int iconRes;
        String name;
        String effectKey;

        /**
         * The argument order is effect key, icon, then label, which differs from the field order.
         */
        public FilterItem( String effectKey,int iconRes, String name) {
            this.effectKey = effectKey;
            this.iconRes = iconRes;
            this.name = name;
        }
    }

}
