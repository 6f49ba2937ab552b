/*
 * Shows CustomLabel items as vertical list rows, each with an optional icon, a title and a divider
 * that each label switches on through hasLine. The whole row view is clickable. Taps pass through
 * ClickGuard and then go to the LabelClickListener. replaceLabels and appendLabels change the list
 * in place and refresh the whole list.
 */
package com.cyrifen.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.common.R;
import com.cyrifen.aliyun.util.ClickGuard;
import com.cyrifen.common.entity.CustomLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 自定义列表适配器
 */

public class CustomListAdapter extends RecyclerView.Adapter<CustomListAdapter.ViewHolder> {
    private Context context;            /// 上下文
    private List<CustomLabel> labels;   /// 标签列表
    private LabelClickListener listener;     ///  点击监听器

    public CustomListAdapter(Context context, List<CustomLabel> labels) {
        this.context = context;
        // The list is kept by reference, not copied, and later replace or append calls change it.
        // It must not be null, because getItemCount reads its size.
        this.labels = labels;
    }

    public CustomListAdapter(Context context) {
        this.context = context;
        // A fresh mutable list, so the replace and append methods can change it in place.
        this.labels = new ArrayList<>();
    }

    /**
     * A null or empty argument is ignored, so the current rows stay. Otherwise the list is cleared
     * and refilled, then every row is rebound.
     */
    public void replaceLabels(List<CustomLabel> labels) {// 替换标签列表
        if (labels != null && labels.size() > 0) {       // 如果标签集合不为空，替换标签列表
            this.labels.clear();
            this.labels.addAll(labels);

            this.notifyDataSetChanged();    // 全局刷新数据。
        }
    }

    public void appendLabels(List<CustomLabel> labels) {// 追加标签列表
        if (labels != null && labels.size() > 0) { // 如果标签集合不为空，追加标签列表
            this.labels.addAll(labels);

            this.notifyDataSetChanged();   // 全局刷新数据。
        }
    }

    public List<CustomLabel> getLabels() {
        return labels == null ? new ArrayList<>() : labels;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public void setListener(LabelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {             // 创建视图
        return new ViewHolder(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_dialog_custom_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CustomLabel label = labels.get(position);         // 获取标签

        // An image id of 0 or less hides the icon and does not set a resource on it.
        holder.image
                .setVisibility(label.getImage() > 0 ? View.VISIBLE : View.GONE);     // 设置是否可见
        if (label.getImage() > 0) {                                                     // 如果图片大于0，设置图片
            holder.image.setImageResource(label.getImage());
        }
        holder.title.setText(label.getTitle());                                         // 设置标题
        // Each label decides its own divider, so no position rule is involved.
        holder.lineView.setVisibility(label.hasLine() ? View.VISIBLE : View.GONE); // 设置是否显示分割线

        // The listener goes on the whole row view and is set again on every bind, so it captures
        // the label at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) {
                    return;
                }// 如果点击监听不为空，调用点击事件
                if (listener != null) {
                    listener.onLabelClick(label);
                }
            }
        });
    }


    ////////////////////////////////////////////////////

    // 自定义的 ViewHolder 类并继承自 RecyclerView.ViewHolder 是一个实现细节，用于描述单个 item 中的 view
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView image;
        private View lineView;

        public ViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.item_text);
            image = (ImageView) itemView.findViewById(R.id.item_image);
            lineView = itemView.findViewById(R.id.line_view);
        }
    }
}
