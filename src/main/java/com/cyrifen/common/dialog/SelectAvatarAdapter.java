/*
 * Shows avatars in a grid of group headers and avatar cells kept in one flat AvatarData list; an
 * entry whose avatar is null is a header and spans the full row. The selected flags on the
 * AvatarData entries plus selectedPosition hold the selection. A tap on a cell calls selectAvatar,
 * which resets the flags, refreshes the old and new positions and tells the listener. Binding a
 * selected cell also updates selectedPosition and tells the listener. The RecyclerView must use a
 * GridLayoutManager, because onAttachedToRecyclerView casts to one.
 */
package com.cyrifen.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.common.R;
import com.cyrifen.common.entity.AvatarData;
import com.cyrifen.common.widget.RectangleFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 选择角色封面适配器
 */

public class SelectAvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;                //  上下文
    private List<AvatarData> avatars;       //  角色头像数据列表
    /**
     * Starts at 0 by Java default. It is set only to adapter positions, so it is never negative in
     * this code.
     */
    private int selectedPosition;           //  已选择的头像的位置

    /**
     * View type ids returned by getItemViewType and compared in onCreateViewHolder; any type other
     * than groupViewType creates a child holder.
     */
    private int groupViewType = 1;          /// group 视图类型
    private int childViewType = 2;          /// child 视图类型

    OnAvatarSelectListener listener;

    public SelectAvatarAdapter(Context context, List<AvatarData> avatars) {
        this.context = context;
        // The list is kept by reference and later replace or append calls change it in place. It
        // must not be null, because getItemCount reads its size.
        this.avatars = avatars;
    }

    /**
     * A null or empty argument is ignored. Otherwise the shared list is cleared, refilled and
     * fully rebound.
     */
    public void replaceAvatars(List<AvatarData> avatars) {          // 替换头像数据列表
        if (avatars != null && avatars.size() > 0) {                // 如果avatars不为空，替换头像数据列表
            this.avatars.clear();
            this.avatars.addAll(avatars);

            this.notifyDataSetChanged();
        }
    }

    public void appendAvatars(List<AvatarData> avatars) {               // 添加头像数据列表
        if (avatars != null && avatars.size() > 0) {                    // 如果avatars不为空，添加头像数据列表
            this.avatars.addAll(avatars);

            this.notifyDataSetChanged();                            // 全局刷新数据
        }
    }

    public List<AvatarData> getAvatars() {                              // 获取头像数据列表
        return avatars == null ? new ArrayList<>() : avatars;           // 三目运算符
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    /**
     * getItemViewType判断数据是属于group还是child
     */
    @Override
    public int getItemViewType(int position) {
        // The view type follows the data alone: a null avatar means a header.
        if (isGroupPosition(position)) {
            return groupViewType;
        } else {
            return childViewType;
        }
    }

    /**
     * 让 group 项占满整行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The layout manager must be a GridLayoutManager and must already be set when the adapter
        // is attached; otherwise the cast or the setSpanSizeLookup call fails.
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with 4 columns, a header takes all 4 spans and an avatar cell takes 1.
                return isGroupPosition(position) ? manager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AvatarData data = avatars.get(position);

        if (holder instanceof GroupViewHolder) {            // 如果是组数据
            final GroupViewHolder groupViewHolder = (GroupViewHolder) holder;

            // The divider above a header is hidden only when the header is the first item, at
            // position 0.
            groupViewHolder.lineView
                    .setVisibility(position == 0 ? View.GONE : View.VISIBLE);  // 显示或隐藏
            groupViewHolder.title.setText(data.getGroup());         // 显示头像组的名称
        } else {                                            // 否则是子数据
            final ChildViewHolder childViewHolder = (ChildViewHolder) holder;

            // A positive image id wins. Otherwise a placeholder is chosen from sex: 1 or 3 gives
            // the male image and any other value the female image.
            if (data.getAvatar().getImage() > 0) {                       // 如果头像的id大于0，则显示该头像
                childViewHolder.image.setImageResource(data.getAvatar().getImage());
            } else {                                                             // 如果头像的id为0且性别为1或3则显示男性头像否则显示女的头像
                if (data.getSex() == 1 || data.getSex() == 3) {
                    childViewHolder.image.setImageResource(R.mipmap.image_avatar_male);
                } else {
                    childViewHolder.image.setImageResource(R.mipmap.image_avatar_female);
                }
            }
            childViewHolder.contentView
                    .setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);  // 如果已选的头像设置显示否则不显示
            // An empty or null title falls back to a one-based label; for example, index 0 shows
            // "角色1".
            if (TextUtils.isEmpty(data.getAvatar().getTitle())) {                        // 如果没有头像的名称则设置为角色加头像的index
                childViewHolder.title.setText("角色" + (data.getAvatar().getIndex() + 1));
            } else {
                childViewHolder.title.setText(data.getAvatar().getTitle());         //  显示头像名称
            }

            // This runs on every bind of a selected cell, including the rebinds that selectAvatar
            // triggers through notifyItemChanged, so the listener can get the same selection more
            // than once.
            if (listener != null && data.isSelected()) {                             // 监听不为null且是已经被选择
                selectedPosition = position;
                listener.onAvatarSelected(position, data);
            }

            childViewHolder.frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {                                                  // 当点击的时候
                    // Uses the position and data captured when this cell was bound.
                    selectAvatar(position, data);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return groupViewType == viewType
                ? new GroupViewHolder(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_select_avatar_group, parent, false))
                : new ChildViewHolder(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_select_avatar_child, parent, false));
    }

    public void setListener(OnAvatarSelectListener listener) {
        this.listener = listener;
    }

    /**
     * group 和 child 的数据都是放在一级目录中的，这里要区分一下
     */
    private boolean isGroupPosition(int position) {                 // 判断 item 是否是 group
        // position must be a valid index into avatars; a null avatar marks a header.
        if (avatars.get(position).getAvatar() == null) {         // 如果该 item 的 Avatar为null，对应的是 group
            return true;
        } else {
            return false;
        }
    }

    /**
     * Cells match on sex and avatar index, so every cell with the same pair becomes selected and
     * all others are cleared. Example: tapping sex 2, index 3 selects sex 2, index 3 and clears
     * sex 1, index 3. Headers are skipped.
     */
    private void selectAvatar(int position, AvatarData data) {                              // 选择头像
        for (AvatarData item : avatars) {                                                // 遍历头像数据列表
            if (item.getAvatar() != null) {                                              // 如果头像不为null，则将当前选中的头像设置为true，其他设置为false
                item.setSelected(data.getSex() == item.getSex()
                        && data.getAvatar().getIndex() == item.getAvatar().getIndex());
            }
        }
        // 子条目内容变化刷新(只会刷新该条目，其他条目不会）
        notifyItemChanged(position);
        if (listener != null) {
            listener.onAvatarSelected(position, data);
        }
        // The previous position is rebound so that its highlight clears. This condition always
        // holds here, and when the tapped cell was already the previous selection, it is refreshed
        // twice.
        if (selectedPosition >= 0) {                                                     // 之前选中的头像位置大于等于0，则刷新之前选中的头像
            notifyItemChanged(selectedPosition);
        }
        // Saved so the next tap knows which cell to refresh.
        selectedPosition = position;
    }

    ////////////////////////////////////////////////////

    public interface OnAvatarSelectListener {                                               // 头像选择监听器
        /**
         * Receives the adapter position and the AvatarData entry of the selected cell.
         */
        void onAvatarSelected(int position, AvatarData avatar);                             // 头像选中
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {                   // 分组的ViewHolder
        private View lineView;                                                              // 分隔线
        private TextView title;                                                             // 标题

        public GroupViewHolder(View itemView) {                                             // 构造函数，传入一个itemView
            super(itemView);                                                                // 调用父类构造函数

            lineView = itemView.findViewById(R.id.line_view);                               // 获取分隔线
            title = (TextView) itemView.findViewById(R.id.item_text);                       // 获取标题
        }
    }

    /**
     * frame is the view that receives the tap; contentView is shown only while the cell is
     * selected.
     */
    public static class ChildViewHolder extends RecyclerView.ViewHolder {                   // 子项的ViewHolder
        private RectangleFrameLayout frame;                                                 // 头像
        private ImageView image;                                                            // 头像图片
        private View contentView;                                                           // 头像内容
        private TextView title;                                                             // 标题

        public ChildViewHolder(View itemView) {                                             // 构造函数，传入一个itemView
            super(itemView);                                                                // 调用父类构造函数

            frame = (RectangleFrameLayout) itemView.findViewById(R.id.item_frame);          // 获取头像
            image = (ImageView) itemView.findViewById(R.id.item_image);                     // 获取头像图片
            contentView = itemView.findViewById(R.id.item_view);                            // 获取头像内容
            title = (TextView) itemView.findViewById(R.id.item_text);                       // 获取标题
        }
    }
}
