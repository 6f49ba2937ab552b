/*
 * Shows room users as fixed-width cells, each with a round avatar, a nickname and a creator badge,
 * with edge lines before the first cell and after the last. Each cell's width is worked out once
 * from the screen width in the constructor and applied when a holder is created. A tap selects the
 * member by id on the single shared list and then reports it to the OnMemberClickListener. Every
 * list change rebinds all cells through notifyDataSetChanged.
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
import com.cyrifen.show.util.FunctionTools;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Never null after construction. It is held by reference, so the caller's list and this
     * adapter see the same changes.
     */
    private List<RoomUserItem> members;

    private int screenWidth;
    /**
     * Takes 130/375 of the screen width with integer math. On a screen 1080 px wide, 1080 * 130 =
     * 140400, and 140400 / 375 gives 374 px after truncation.
     */
    private int itemWidth;

    public interface OnMemberClickListener {
        void onMemberClick(int position, RoomUserItem member);
    }
    private MemberAdapter.OnMemberClickListener onMemberClickListener;

    class MemberViewHolder extends RecyclerView.ViewHolder {
        private View lineStartView;
        private LinearLayout itemLayout;
        private ImageView headImage;
        private TextView nicknameText;
        private ImageView levelImage;
        private View lineEndView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            lineStartView = itemView.findViewById(R.id.line_start_view);
            itemLayout = itemView.findViewById(R.id.item_layout);
            headImage = itemView.findViewById(R.id.header_head_image);
            nicknameText = itemView.findViewById(R.id.nickname_text);
            levelImage = itemView.findViewById(R.id.creator_level_image);
            lineEndView = itemView.findViewById(R.id.line_end_view);

        }
    }

    public MemberAdapter(Context context, List<RoomUserItem> members) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        this.members = members;
        if(null == this.members) {
            this.members = new ArrayList<>();
        }

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        itemWidth = screenWidth * 130 / 375;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public void setOnMemberClickListener(OnMemberClickListener listener) {
        onMemberClickListener = listener;
    }

    @Override
    public MemberAdapter.MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_life_member, parent, false);
        MemberAdapter.MemberViewHolder viewHolder = new MemberAdapter.MemberViewHolder(v);
        // The width is fixed when the holder is created, so recycled holders keep it. The height
        // fills the parent.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        viewHolder.itemLayout.setLayoutParams(itemParams);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MemberAdapter.MemberViewHolder holder, final int position) {
        // Only the first cell shows the leading line and only the last shows the trailing one.
        // With a single member, that cell shows both.
        holder.lineStartView.setVisibility(position == 0?View.VISIBLE:View.GONE);
        holder.lineEndView.setVisibility(members!=null && members.size()>0 && position == members.size()-1?View.VISIBLE:View.GONE);

        final RoomUserItem member = members.get(position);

        // 加载图片
        GlideImageLoader.with(context)
                .load(member.getAvatar())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.image_head_photo_default))
                .into(holder.headImage);
        holder.nicknameText.setText(member.getNick_name());
        // FunctionTools picks the badge image from the member's developer value.
        FunctionTools.setCreatorBadge(holder.levelImage,member.getDeveloper());

        holder.itemLayout.setSelected(member.isSelect());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap neither selects nor reports.
                if (onMemberClickListener != null) {
                    selectMember(member);
                    onMemberClickListener.onMemberClick(position, member);
                }
            }
        });
    }

    /**
     * Same merge as the gift list: members missing from items are removed, the rest keep their
     * order, and unseen ones are appended, all compared by equals. A null list is ignored.
     */
    public void updateMembers(List<RoomUserItem> items) {
        if(null == items) {
            return;
        }
        List<RoomUserItem> toRemoves = new ArrayList<>();
        for (RoomUserItem info : members) {
            if (!items.contains(info)) {
                toRemoves.add(info);
            }
        }
        members.removeAll(toRemoves);

        for (RoomUserItem info : items) {
            if (!members.contains(info)) {
                members.add(info);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Selection is by id, so every member sharing info's id becomes selected and all others are
     * cleared.
     */
    public void selectMember(RoomUserItem info) {
        for (RoomUserItem member : members) {
            member.setSelect(info.getId() == member.getId());
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place. A null argument leaves the list as it is.
     */
    public void setMembers(List<RoomUserItem> items) {
        if(null == items) {
            return;
        }
        members.clear();
        members.addAll(items);

        notifyDataSetChanged();
    }

    public List<RoomUserItem> getMembers() {
        return members;
    }

}
