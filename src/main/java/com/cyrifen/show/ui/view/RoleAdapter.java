/*
 * Binds a list of ConfigRole entries into RecyclerView rows, each showing the role's image, title
 * and selected state, with divider views on the first and last row. Selection lives on the
 * ConfigRole objects themselves: selectRole marks the roles whose action matches the tapped one,
 * and binding reports selected roles to the RoleSelectListener. The list can be merged with
 * updateRoles or replaced with setRoles; both keep the same list instance and then redraw every
 * row.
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

public class RoleAdapter extends RecyclerView.Adapter<RoleAdapter.RoleViewHolder> {

    private List<ConfigRole> roles;
    private LayoutInflater inflater;
    private Context context;
    private RoleSelectListener listener;

    public RoleAdapter(Context context, List<ConfigRole> roleList) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.roles = roleList;
        // A null list becomes an empty ArrayList; otherwise the given list itself is kept, not
        // copied, so the updates below change it in place.
        roles = roles == null ? new ArrayList<>() : roles;
    }

    /**
     * Merges in place: roles missing from roleList are removed, then roles of roleList not yet
     * present are appended, so kept roles keep their order, new ones go to the end, and duplicates
     * are not added twice. Example: current [A,B,C] with new [C,D] becomes [C] after removal, then
     * [C,D].
     */
    public void updateRoles(List<ConfigRole> roleList) {
        if (roleList == null) {
            return;
        }
        List<ConfigRole> removeList = new ArrayList<>();
        for (ConfigRole role1 : roles) {
            if (roleList.contains(role1)) {

            } else {
                removeList.add(role1);
            }

        }
        roles.removeAll(removeList);

        for (ConfigRole role : roleList) {
            if (roles.contains(role)) {

            } else {
                roles.add(role);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return roles.size();
    }

    public void setRoleSelectListener(RoleSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RoleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoleViewHolder(inflater.inflate(R.layout.item_config_role, parent, false));
    }

    @Override
    public void onBindViewHolder(RoleViewHolder holder, int position) {
        int mPosition = position;

        // The left divider shows only at position 0 and the right one only at the last position,
        // so a single role shows both.
        holder.lineLeftView.setVisibility(mPosition == 0 ? View.VISIBLE : View.GONE);
        holder.lineRightView.setVisibility(roles != null && roles.size() > 0 && mPosition == roles.size() - 1 ? View.VISIBLE : View.GONE);

        final ConfigRole role = roles.get(position);
        holder.itemImage.setImageResource(role.getDrawable());
        holder.itemText.setText(role.getTitle());
        holder.itemLayout.setSelected(role.isSelected());

        // 默认选中的role，以非点击方式回调
        if (listener != null && role.isSelected()) {
            listener.onRoleSelected(false, role);
        }

        // 人物角色监听
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing, not even a change of selection.
                if (listener != null) {
                    selectRole(role);
                    listener.onRoleSelected(true, role);
                }
            }
        });
    }

    public void selectRole(ConfigRole configRole) {
        for (ConfigRole role : roles) {
            // Each role is selected exactly when its getAction() is == to the given role's, so
            // roles sharing an action are selected together and all others are cleared.
            role.setSelected(configRole.getAction() == role.getAction());
        }
        notifyDataSetChanged();
    }

    public void setRoles(List<ConfigRole> roleList) {
        if (roleList == null) {
            return;
        }
        // Copying first means passing the adapter's own list (from getRoles) is not emptied by
        // clear() before it is re-added.
        List<ConfigRole> newRoles = new ArrayList<>(roleList);
        roles.clear();
        roles.addAll(newRoles);
        notifyDataSetChanged();
    }

    public List<ConfigRole> getRoles() {
        // Returns the live backing list; changes made through it do not notify the adapter.
        return roles;
    }

    class RoleViewHolder extends RecyclerView.ViewHolder {

        private View lineLeftView;
        private View lineRightView;
        private LinearLayout itemLayout;
        private ImageView itemImage;
        private TextView itemText;

        public RoleViewHolder(View itemView) {
            super(itemView);
            lineLeftView = itemView.findViewById(R.id.line_left_view);
            lineRightView = itemView.findViewById(R.id.line_right_view);
            itemLayout = itemView.findViewById(R.id.item_layout);
            itemImage = itemView.findViewById(R.id.item_image);
            itemText = itemView.findViewById(R.id.item_text);
        }
    }

    public interface RoleSelectListener {

        /**
         * 选中的角色回调
         */
        void onRoleSelected(boolean isClick, ConfigRole role);
    }
}
