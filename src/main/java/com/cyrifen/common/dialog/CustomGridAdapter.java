/*
 * Shows CustomLabel items as grid cells, each with an optional icon and a title, and draws
 * separator views only for cells that sit in complete rows. The constructor computes fullRowEnd
 * from the starting list size and spanCount. replaceLabels and appendLabels change the list
 * in place, recompute fullRowEnd and refresh the whole grid. A tap on a cell passes
 * through ClickGuard before it reaches the LabelClickListener with that cell's label.
 */
package com.cyrifen.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.common.R;
import com.cyrifen.aliyun.util.ClickGuard;
import com.cyrifen.common.entity.CustomLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 自定义网格适配器
 */

public class CustomGridAdapter extends RecyclerView.Adapter<CustomGridAdapter.ViewHolder> {
    private Context context;            /// 上下文
    private List<CustomLabel> labels;   /// 标签列表
    private int spanCount;              /// 网格的列数
    /**
     * Index one past the last cell of the last complete row; cells at or after this index are in
     * the partial last row.
     */
    private int fullRowEnd;             /// 完全行的结束索引
    private LabelClickListener listener;     ///  点击监听器


    public CustomGridAdapter(Context context, List<CustomLabel> labels, int spanCount) {
        this.context = context;
        this.labels = labels;
        this.spanCount = spanCount;// 设置列数

        // Example: 7 labels and spanCount 3 give 7 - 7 % 3 = 6, so positions 0 to 5 fill two whole
        // rows and position 6 is alone. A spanCount of 0 with a non-empty list throws
        // ArithmeticException here.
        if (this.labels != null && this.labels.size() > 0) {              // 如果标签集合不为空，标签集合的长度减去标签集合的长度取模就是完全行的结束索引
            fullRowEnd = this.labels.size() - this.labels.size() % spanCount;
        } else {                                                            // 否则完全行的结束索引就是列数
            // With a null or empty list, the first row counts as complete.
            fullRowEnd = spanCount;
        }
    }

    public CustomGridAdapter(Context context, int spanCount) {
        this.context = context;
        this.labels = new ArrayList<>();
        this.spanCount = spanCount;

        // labels was just set to a new empty list, so this always takes the else branch and
        // fullRowEnd becomes spanCount.
        if (this.labels != null && this.labels.size() > 0) {// 如果标签集合不为空，标签集合的长度减去标签集合的长度取模就是完全行的结束索引
            fullRowEnd = this.labels.size() - this.labels.size() % spanCount;
        } else {                                                        // 否则完全行的结束索引就是列数
            fullRowEnd = spanCount;
        }
    }

    /**
     * A null or empty argument is ignored, so this cannot empty the grid. Otherwise the same list
     * object is cleared and refilled, which also changes a list that was passed to the first
     * constructor.
     */
    public void replaceLabels(List<CustomLabel> labels) {// 替换标签列表
        if (labels != null && labels.size() > 0) {       // 如果标签集合不为空，替换标签列表
            if (this.labels == null) {
                this.labels = new ArrayList<>();
            }
            this.labels.clear();
            this.labels.addAll(labels);
            fullRowEnd = this.labels.size() - this.labels.size() % spanCount;

            this.notifyDataSetChanged();    // 全局刷新数据。
        }
    }

    public void appendLabels(List<CustomLabel> labels) {// 追加标签列表
        if (labels != null && labels.size() > 0) { // 如果标签集合不为空，追加标签列表
            this.labels.addAll(labels);
            fullRowEnd = this.labels.size() - this.labels.size() % spanCount;

            this.notifyDataSetChanged();   // 全局刷新数据。
        }
    }

    public List<CustomLabel> getLabels() {
        // labels is null only if the first constructor received null; the fallback list returned
        // then is not tied to the adapter.
        return labels == null ? new ArrayList<>() : labels;
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.size();
    }

    public void setListener(LabelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {               // 创建视图
        // 加载item_dialog_custom_grid布局文件，不附加到父布局上
        return new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_dialog_custom_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CustomLabel label = labels.get(position);         // 获取标签

        holder.image
                .setVisibility(label.getImage() > 0 ? View.VISIBLE : View.GONE);     // 设置是否可见
        if (label.getImage() > 0) {                                                     // 如果图片大于0，设置图片
            holder.image.setImageResource(label.getImage());
        }
        holder.text.setText(label.getTitle());
        // The bottom separator shows only when there is more than one row and the cell is in a
        // complete row. Example: with 7 labels and spanCount 3, positions 0 to 5 show it and
        // position 6 does not; with spanCount labels or fewer, no cell shows it.
        holder.bottomView.setVisibility(labels.size() > spanCount && position < fullRowEnd ? View.VISIBLE : View.GONE);
        // Cells in the partial last row hide leftView. With spanCount labels or fewer, leftView is
        // not touched and keeps whatever visibility the view already had.
        if (labels.size() > spanCount && position < fullRowEnd) {
            holder.leftView.setVisibility(position % spanCount == 0 ? View.VISIBLE : View.GONE);   // 每行第一个显示左边视图，其余隐藏
        } else if (labels.size() > spanCount) {
            holder.leftView.setVisibility(View.GONE);
        }

        // The listener is set again on every bind, so it captures the label at the position being
        // bound.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickGuard reports as too fast are dropped before the listener is
                // called.
                if (ClickGuard.isFastClick()) {                                                         // 防止快速重复点击
                    return;
                }
                if (listener != null) {                                                         // 如果点击监听不为空，调用点击事件
                    listener.onLabelClick(label);
                }
            }
        });
    }

    ////////////////////////////////////////////////////

    // 自定义的 ViewHolder 类并继承自 RecyclerView.ViewHolder 是一个实现细节，用于描述单个 item 中的 view
    public class ViewHolder extends RecyclerView.ViewHolder {       // ViewHolder类，用于显示列表项。
        private LinearLayout layout;
        private ImageView image;
        private TextView text;
        private View bottomView, leftView;

        public ViewHolder(View itemView) {
            super(itemView);

            layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            image = (ImageView) itemView.findViewById(R.id.item_image);
            text = (TextView) itemView.findViewById(R.id.item_text);
            bottomView = itemView.findViewById(R.id.bottom_view);
            leftView = itemView.findViewById(R.id.left_view);
        }
    }
}
