/*
 * Shows a ranked list of users in a RecyclerView, one row per RankItem held in the adapter's own
 * list. Callers fill or change the list through addItems, replaceItems or appendItems, and each of
 * these notifies the RecyclerView. onBindViewHolder draws each row from its position: an
 * alternating background, a rank mark, an avatar, a nickname, joined talents, and an icon picked
 * by rankType. A tap goes to the RankItemClickListener unless ClickGuard reports a fast click.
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
import com.cyrifen.aliyun.util.ClickGuard;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.RankItem;
import com.cyrifen.show.tools.DeveloperBadgeUtils;

import java.util.ArrayList;
import java.util.List;

public class LifeRankAdapter extends RecyclerView.Adapter<LifeRankAdapter.ViewHolder> {

    /**
     * onBindViewHolder compares rankType only with TYPE_CAP, so TYPE_LOVE, the default 0 and any
     * other value all show the love icon.
     */
    public static final int TYPE_CAP = 1;

    public static final int TYPE_LOVE = 2;

    private Context context;

    private List<RankItem> items;

    RankItemClickListener itemClickListener;

    private int rankType;

    /**
     * Starts with an empty list, so the add, replace and append methods work straight after this
     * constructor.
     */
    public LifeRankAdapter(Context context, int rankType) {
        this.context = context;
        this.rankType = rankType;
        items = new ArrayList<RankItem>();
    }

    public void setOnItemClickListener(RankItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Keeps the caller's list as it is and never sets rankType, which stays 0, so rows from this
     * constructor always show the love icon.
     */
    public LifeRankAdapter(Context context, List<RankItem> items) {
        this.context = context;
        this.items = items;
    }

    public void addItems(List<RankItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * removeAll with the list itself empties it. getItems hands out this same list, so passing
     * that list back in leaves the adapter with no rows.
     */
    public void replaceItems(List<RankItem> items) {
        this.items.removeAll(this.items);
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * New items go after the existing ones, starting at the old size. The RecyclerView is told of
     * the insertions from that index, the first new position.
     */
    public void appendItems(List<RankItem> items) {
        int size = this.items.size();
        this.items.addAll(size, items);
        notifyItemRangeInserted(size, items.size());
    }

    public List<RankItem> getItems() {
        // When items is null, a new empty list is returned each time and is not stored.
        if (items == null) {
            return new ArrayList<>();
        } else {
            return items;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RankItem rankItem = items.get(position);
        // Even positions get the 5% white tint and odd ones stay transparent, so rows 0, 2 and 4
        // are tinted. This is set on every bind because a recycled holder keeps its old
        // background.
        holder.itemLayout.setBackgroundResource(position % 2 == 1 ?
                R.color.transparent : R.color.white_opacity_5pct);
        // The mark comes only from the position, so the list has to be in rank order for the marks
        // to match.
        DeveloperBadgeUtils.setRankBadgeTop3(position, holder.markImage, holder.markText);
        GlideImageLoader.with(context).load(rankItem.getAvatar())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_head_photo_default).centerCrop())
                .into(holder.headImage);
        holder.nicknameText.setText(rankItem.getNickname());
        holder.valuesText.setText(DeveloperBadgeUtils.formatGroupedNumber(rankItem.getTalents(), ",", 3, 99999));
        holder.valuesImage.setImageResource(rankType == TYPE_CAP ?
                R.drawable.image_icon_cap : R.drawable.image_icon_love);
        // A new listener is made on each bind and captures this position's rankItem, so a recycled
        // row reports the item it now shows.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast repeated tap is dropped before the listener is reached.
                if(ClickGuard.isFastClick()) return;
                if (itemClickListener != null) {
                    itemClickListener.onRankItemClick(rankItem);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, because the
        // RecyclerView attaches the view itself.
        return new ViewHolder(LayoutInflater.from
                (parent.getContext()).inflate(R.layout.item_life_rank, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View topLine;

        LinearLayout itemLayout;

        ImageView markImage;

        TextView markText;

        ImageView headImage;

        TextView nicknameText;

        TextView valuesText;

        ImageView valuesImage;

        public ViewHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.line_top_view);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            markImage = (ImageView) itemView.findViewById(R.id.markes_image);
            markText = (TextView) itemView.findViewById(R.id.markes_text);
            headImage = (ImageView) itemView.findViewById(R.id.header_head_image);
            nicknameText = (TextView) itemView.findViewById(R.id.nickname_text);
            valuesText = (TextView) itemView.findViewById(R.id.values_text);
            valuesImage = (ImageView) itemView.findViewById(R.id.values_image);
        }
    }

    public interface RankItemClickListener {
        void onRankItemClick(RankItem rankItem);
    }
}
