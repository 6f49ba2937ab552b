/*
 * Shows room members as fixed-width cells with avatar, nickname and a badge, drawing divider lines
 * only at the two ends, and reports taps to a listener. The cell width is computed once from the
 * screen width in the constructor and applied to every holder as it is created. updateMembers
 * merges and setMembers replaces, both in place. A tap marks the tapped member by id, redraws the
 * list and then calls the listener.
 */
package com.cyrifen.show.ui.unity.life;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.RoomUserItem;
import com.cyrifen.show.tools.DeveloperBadgeUtils;

import java.util.ArrayList;
import java.util.List;

public class LifeMemberAdapter extends RecyclerView.Adapter<LifeMemberAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Never null after construction; a list passed in is used directly.
     */
    private List<RoomUserItem> members;
    private OnMemberSelectedListener listener;

    private int screenWidth;
    private int itemWidth;

    public LifeMemberAdapter(Context mContext, List<RoomUserItem> members) {
        context = mContext;
        inflater = LayoutInflater.from(context);

        this.members = members;

        if (null == this.members) {
            this.members = new ArrayList<RoomUserItem>();
        }

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Scales 130 against a 375-wide reference: a 1080-pixel screen gives 130 * 1080 / 375 =
        // 374 after integer division. Multiplying first keeps the precision; dividing first would
        // give 1080 / 375 = 2 and only 260. The value is fixed at construction.
        itemWidth = 130 * screenWidth / 375;
    }

    /**
     * Members absent from the new list are removed and unseen ones appended, while survivors keep
     * their place and selection; equality is RoomUserItem's equals. A null argument is ignored.
     */
    public void updateMembers(List<RoomUserItem> members) {
        if (null == members) {
            return;
        }

        List<RoomUserItem> removes = new ArrayList<RoomUserItem>();
        for (RoomUserItem origin : this.members) {
            if (members.contains(origin)) {
                continue;
            }
            removes.add(origin);
        }
        this.members.removeAll(removes);

        for (RoomUserItem memberItem : members) {
            if (!this.members.contains(memberItem)) {
                this.members.add(memberItem);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.members.size();
    }

    public void setListener(OnMemberSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.item_life_member, parent, false));

        // The width is set once per created holder, replacing the layout's own width, so a
        // recycled cell keeps it.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(this.itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.layout.setLayoutParams(p);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The start line appears only on the first cell and the end line only on the last, so a
        // one-member list shows both.
        viewHolder.startLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        viewHolder.endLine.setVisibility((null != this.members && this.members.size() > 0 && position == this.members.size()-1) ? View.VISIBLE : View.GONE);

        final RoomUserItem member = members.get(position);
        GlideImageLoader.with(context).load(member.getAvatar())
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.image_head_photo_default)).into(viewHolder.avatar);

        viewHolder.nicknameText.setText(member.getNick_name());
        DeveloperBadgeUtils.setCreatorBadge(viewHolder.levelImage, member.getDeveloper());

        viewHolder.layout.setSelected(member.isSelect());

        // Ignored without a listener; otherwise the selection changes before the listener is told.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    selectMember(member);
                    listener.onMemberClick(position, member);
                }
            }
        });
    }

    /**
     * Compares ids with ==, so every member sharing the tapped id is selected and all others are
     * cleared.
     */
    public void selectMember(RoomUserItem item) {
        for (RoomUserItem userItem : members) {
            userItem.setSelect(item.getId() == userItem.getId());
        }
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private View startLine;
        private LinearLayout layout;
        private ImageView avatar;
        private TextView nicknameText;
        private ImageView levelImage;
        private View endLine;

        public ViewHolder(View view) {
            super(view);

            startLine = view.findViewById(R.id.line_start_view);
            layout = (LinearLayout) view.findViewById(R.id.item_layout);
            avatar = (ImageView) view.findViewById(R.id.header_head_image);
            nicknameText = (TextView) view.findViewById(R.id.nickname_text);
            levelImage = (ImageView) view.findViewById(R.id.creator_level_image);
            endLine = view.findViewById(R.id.line_end_view);
        }
    }

    public interface OnMemberSelectedListener {
        void onMemberClick(int position, RoomUserItem member);
    }


    /**
     * Replaces the contents in place; null leaves the list as it was.
     */
    public void setMembers(List<RoomUserItem> members) {
        if (null == members) {
            return;
        }
        this.members.clear();
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    public List<RoomUserItem> getMembers() {
        return this.members;
    }
}
