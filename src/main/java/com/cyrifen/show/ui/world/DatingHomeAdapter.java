/*
 * Binds a list of DatingIdol entries to cards that show a cover image, a round avatar, a nickname
 * and a state line filled by FunctionTools.bindFreeExpire. Callers load with replaceData or
 * appendData, passing a page size that sets hasMore. getLastId reports the id of the last loaded
 * entry. A tap on a cover passes ClickThrottle and then reaches the OnItemClickListener with the
 * row position and item.
 */
package com.cyrifen.show.ui.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.DatingIdol;
import com.cyrifen.show.util.FunctionTools;
import com.cyrifen.show.widget.round.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class DatingHomeAdapter extends RecyclerView.Adapter<DatingHomeAdapter.DatingHomeViewHolder> {
    private Context context;
    private List<DatingIdol> items;
    OnItemClickListener listener;
    /**
     * Decides whether the last row shows its footer text; it is false until the first load.
     */
    boolean hasMore = false;

    public static class DatingHomeViewHolder extends RecyclerView.ViewHolder {
        private final View lineTopView;
        private final TextView titleText;
        private final RoundedImageView coverImage;
        private final ImageView userImage;
        private final TextView userText, stateText, footerText;
        private final CardView cardView;
        public DatingHomeViewHolder(View itemView) {
            super(itemView);
            lineTopView = itemView.findViewById(R.id.line_top_view);
            titleText = itemView.findViewById(R.id.item_title_text);
            cardView = itemView.findViewById(R.id.item_cardview);
            coverImage = itemView.findViewById(R.id.cover_image);
            userImage = itemView.findViewById(R.id.user_image);
            userText = itemView.findViewById(R.id.user_text);
            stateText = itemView.findViewById(R.id.state_text);
            footerText = itemView.findViewById(R.id.footer_text);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, DatingIdol item);
    }

    public DatingHomeAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Keeps the given list itself, so later replaceData and appendData calls also change the
     * caller's list.
     */
    public DatingHomeAdapter(Context context, List<DatingIdol> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    public void replaceData(SnapShowApplication app, List<DatingIdol> itemsData, int cfgFriendPageSize) {
        // A null or empty list returns early without clearing, so the rows already shown stay on
        // screen.
        if (itemsData == null || itemsData.size() <= 0) {
            return;
        }
        this.items.clear();
        this.items.addAll(itemsData);
        // Compares the whole list with the page size: with a page size of 20, 12 items give
        // hasMore true, and 20 or more give false.
        hasMore = items.size()<cfgFriendPageSize;
        notifyDataSetChanged();
    }

    public int getLastId() {
        // Returns 0 when the list is empty or its last entry is null.
        if (items.size() > 0 && items.get(items.size() - 1) != null) {
            return items.get(items.size() - 1).getId();
        }

        return 0;
    }

    public void appendData(SnapShowApplication app, List<DatingIdol> itemsData, int cfgFriendPageSize) {
        if (itemsData == null || itemsData.size() <= 0) {
            return;
        }

        this.items.addAll(itemsData);
        // Unlike replaceData, this compares only the new batch: with a page size of 20, appending
        // 5 items sets hasMore true even if the list now holds 45.
        hasMore = itemsData.size()<cfgFriendPageSize;
        notifyDataSetChanged();
    }

    public List<DatingIdol> getItems() {
        // A null list yields a new empty list that is not stored, so adding to that result changes
        // nothing here.
        return items == null ? new ArrayList<DatingIdol>() : items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(DatingHomeViewHolder vh, int position) {
        final DatingIdol item = items.get(position);
        // Visibility is set both ways on every bind because a recycled holder keeps whatever state
        // its previous row left.
        vh.lineTopView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        vh.titleText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        if (position == 0) {
            vh.titleText.setText("选择已拥有的剧集");
        }
        // Both images are cached on disk in their transformed form and show a placeholder while
        // loading; the avatar is also cropped to a circle.
        GlideImageLoader.with(context).load(item.getCover().getUrl()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.image_placeholder_pic_error)).into(vh.coverImage);
        GlideImageLoader.with(context).load(item.getAvatar().getUrl()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.image_head_photo_default).circleCrop()).into(vh.userImage);
        vh.userText.setText(item.getNickname());
        FunctionTools.bindFreeExpire(vh.stateText, item.getExpire_time(), item.isIs_auth());
        // Only the final row can show the footer, and only while hasMore is true.
        vh.footerText.setVisibility(hasMore && position == items.size() - 1 ? View.VISIBLE : View.GONE);

        vh.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickThrottle.isFastClick reports as too quick are dropped before the
                // listener sees them.
                if (ClickThrottle.isFastClick()) return;
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
    }

    @Override
    public DatingHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dating_home, parent, false);
        return new DatingHomeViewHolder(view);
    }
}
