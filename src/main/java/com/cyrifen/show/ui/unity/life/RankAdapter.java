/*
 * Shows a ranking list with alternating row backgrounds, top-position badges, round avatars,
 * nicknames, formatted values and an icon chosen by rank type, and forwards throttled row taps to
 * an OnRankSelectedListener. The (context, type) constructor starts with an empty list that it
 * owns. The (context, list) constructor keeps the caller's list and leaves type at 0. addRanks and
 * replaceRanks redraw the whole list, while appendRanks reports only the inserted range.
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.RankItem;
import com.cyrifen.show.util.FunctionTools;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder> {

    /**
     * Only TYPE_CAP picks the cap icon; any other type, including TYPE_LOVE and the default 0,
     * shows the love icon.
     */
    public static final int TYPE_CAP = 1;
    public static final int TYPE_LOVE = 2;


    OnRankSelectedListener listener;
    //上下文
    private Context context;
    //排行榜数据列表
    private List<RankItem> ranks;
    //类型
    private int type;

    public RankAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        this.ranks = new ArrayList<>();
    }

    public void setListener(OnRankSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * This always triggers a full redraw; a null items list makes ArrayList.addAll throw
     * NullPointerException.
     */
    public void addRanks(List<RankItem> items) {
        ranks.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 替换排行榜数据列表
     */
    public void replaceRanks(List<RankItem> ranks) {
        // Removing the list from itself empties it, and the new entries are then copied in, so the
        // list object stays the same.
        this.ranks.removeAll(this.ranks);
        this.ranks.addAll(ranks);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ranks.size();
    }

    @Override
    public void onBindViewHolder(RankViewHolder holder, int position) {

        final RankItem rank = ranks.get(position);

        // Rows with even indexes (0, 2, 4, …) get the 5% white background and odd rows stay
        // transparent, so the first row is always tinted.
        holder.itemLayout.setBackgroundResource(position % 2 == 1 ? R.color.transparent : R.color.white_opacity_5pct);

        // The zero-based position is passed together with both marker views, and FunctionTools
        // decides what each one shows.
        FunctionTools.setRankBadgeTop3(position, holder.markerImage, holder.markerText);

        // DiskCacheStrategy.RESOURCE makes Glide keep the decoded, transformed image on disk, so
        // repeated avatars skip decoding again; the default head image shows until loading
        // finishes.
        GlideImageLoader.with(context).load(rank.getAvatar()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_head_photo_default).circleCrop()).into(holder.headImage);
        holder.nicknameText.setText(rank.getNickname());
        holder.valueText.setText(FunctionTools.formatGroupedNumber(rank.getTalents(), ",", 3, 99999));

        holder.valueImage.setImageResource(type == TYPE_CAP ? R.drawable.image_icon_cap : R.drawable.image_icon_love);

        //处理条目点击事件
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick()) return;
                if (listener != null) {
                    listener.onRankSelected(rank);
                }
            }
        });

    }

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent's context, not the stored one.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_life_rank, parent,false);
        return new RankViewHolder(itemView);
    }


    /**
     * 排行榜条目项的view holder
     */
    static class RankViewHolder extends RecyclerView.ViewHolder {

        //顶部分割线
        View lineTop;

        //条目布局
        LinearLayout itemLayout;

        //名次图标
        ImageView markerImage;

        //名次文本
        TextView markerText;

        //头像
        ImageView headImage;

        //昵称文本
        TextView nicknameText;

        //贡献值文本
        TextView valueText;

        //贡献值图标
        ImageView valueImage;

        public RankViewHolder(View itemView) {
            super(itemView);

            lineTop = itemView.findViewById(R.id.line_top_view);
            itemLayout = itemView.findViewById(R.id.item_layout);
            markerImage = itemView.findViewById(R.id.markes_image);
            markerText = itemView.findViewById(R.id.markes_text);
            headImage = itemView.findViewById(R.id.header_head_image);
            nicknameText = itemView.findViewById(R.id.nickname_text);
            valueText = itemView.findViewById(R.id.values_text);
            valueImage = itemView.findViewById(R.id.values_image);
        }
    }


    public interface OnRankSelectedListener {
        void onRankSelected(RankItem data);
    }

    /**
     * type is not set here and stays 0, which is not TYPE_CAP, so rows built through this
     * constructor show the love icon.
     */
    public RankAdapter(Context context, List<RankItem> ranks) {
        this.context = context;
        this.ranks = ranks;
    }

    /**
     * 追加排行榜数据列表
     */
    public void appendRanks(List<RankItem> ranks) {
        // Items are inserted after the current end and only that range is reported; for example,
        // 20 rows plus 10 new ones gives notifyItemRangeInserted(20, 10).
        int curSize = this.ranks.size();
        this.ranks.addAll(curSize, ranks);
        notifyItemRangeInserted(curSize, ranks.size());
    }

    public List<RankItem> getRanks() {
        // When ranks is null a new empty list is returned but not stored, so items added to it
        // never reach the adapter.
        return ranks == null ? new ArrayList<RankItem>() : ranks;
    }
}
