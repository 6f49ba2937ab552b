/*
 * Shows a horizontal row of interaction items (ConfigRole), each with an image, a title and a
 * selected state. The adapter works directly on the list given at construction, and replaceRoles
 * and mergeRoles change it in place. Selection lives in each role's selected flag. A tap sets it
 * through selectRole and then calls RoleSelectListener with true, while every bind of a selected
 * role calls the listener with false.
 */
package com.cyrifen.show.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.ConfigRole;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动配置物的数据适配器
 */

public class ConfigRoleAdapter extends RecyclerView.Adapter<ConfigRoleAdapter.ViewHolder> {

    /** 上下文 */
    private Context context;

    private LayoutInflater inflater;

    private RoleSelectListener listener;

    private List<ConfigRole> roles;

    /**
     * The given list is used without copying, so later replace and merge calls also change the
     * caller's list. Only a null list is swapped for a new empty one.
     */
    public ConfigRoleAdapter(Context context, List<ConfigRole> roles) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.roles = roles;
        if (this.roles == null) {
            this.roles = new ArrayList<>();
        }
    }

    /**
     * 整体替换显示的配置物
     * @param newRoles    新的配置物
     */
    public void replaceRoles(List<ConfigRole> newRoles) {
        // A null list is ignored. An empty list clears every role.
        if (newRoles == null) return;

        List<ConfigRole> copy = new ArrayList<>(newRoles);
        this.roles.clear();
        this.roles.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * 合并数据。去重，并剔除不存在的
     * @param newRoles    新的配置物
     */
    public void mergeRoles(List<ConfigRole> newRoles) {
        if (newRoles == null) return;

        // Removals are gathered before removing to avoid changing roles during its own iteration.
        // For example, [A,B] merged with [B,C] becomes [B,C], and the existing B instance is kept.
        ArrayList<ConfigRole> removeList = new ArrayList<>();
        for (ConfigRole curRole : roles) {
            if (!newRoles.contains(curRole)) {
                removeList.add(curRole);
            }
        }
        this.roles.removeAll(removeList);
        for (ConfigRole newRole : newRoles) {
            if (!this.roles.contains(newRole)) {
                this.roles.add(newRole);
            }
        }

        notifyDataSetChanged();
    }

    public List<ConfigRole> getRoles() {
        return this.roles;
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    /**
     * 设置配置物选中监听
     * @param listener  监听器
     */
    public void setOnRoleSelectListener(RoleSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_config_role, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.leftLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // The right line shows only on the last position, so a single role gets both the left and
        // right lines.
        holder.rightLine.setVisibility(this.roles != null && this.roles.size() > 0 &&
                position == this.roles.size() - 1 ? View.VISIBLE : View.GONE);

        final ConfigRole role = this.roles.get(position);

        holder.itemImage.setImageResource(role.getDrawable());
        holder.itemText.setText(role.getTitle());

        holder.itemLayout.setSelected(role.isSelected());
        // This call runs on every bind of a selected role, including the rebinds that selectRole's
        // notify sets off, so the listener can get false for the same role many times.
        if (this.listener != null && role.isSelected()) {
            this.listener.onRoleSelected(false, role);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing without a listener. The true flag separates this user tap
                // from the false calls made during binding.
                if (ConfigRoleAdapter.this.listener != null) {
                    selectRole(role);
                    ConfigRoleAdapter.this.listener.onRoleSelected(true, role);
                }
            }
        });
    }

    /**
     * 选中配置物
     * @param role    配置物
     */
    public void selectRole(ConfigRole role) {
        for (ConfigRole curRole : roles) {
            // Roles are matched by getAction, so every role with the same action becomes selected
            // and all others are cleared.
            curRole.setSelected(role.getAction() == curRole.getAction());
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private View leftLine;

        private View rightLine;

        private LinearLayout itemLayout;

        private ImageView itemImage;

        private TextView itemText;

        public ViewHolder(View itemView) {
            super(itemView);
            leftLine = itemView.findViewById(R.id.line_left_view);
            rightLine = itemView.findViewById(R.id.line_right_view);
            itemLayout = itemView.findViewById(R.id.item_layout);
            itemImage = itemView.findViewById(R.id.item_image);
            itemText = itemView.findViewById(R.id.item_text);

        }
    }

    /**
     * 选择监听器
     */
    public interface RoleSelectListener {
        void onRoleSelected(boolean isCanSend, ConfigRole role);
    }
}
