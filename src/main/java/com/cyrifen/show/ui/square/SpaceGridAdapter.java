/*
 * Shows a grid of VideoItem cards, each with a cover, paid-state badges, a formatted watch count,
 * a duration, a title and a description. appendItems and replaceItems change the list and refresh
 * all of it, while insertItems announces only the added range. getLastItemId reads the final
 * video's id, or 0 when the list is empty. A tap that passes ClickThrottle hands the tapped video
 * and the whole list to the GridVideoClickListener.
 */
package com.cyrifen.show.ui.square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.util.NumberUtils;
import com.cyrifen.show.util2.DateUtils;
import com.cyrifen.show.widget.round.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class SpaceGridAdapter extends RecyclerView.Adapter<SpaceGridAdapter.GridViewHolder> {

    /**
     * Caches the card's views when the row is inflated so onBindViewHolder only sets data; the two
     * buy texts act as badges.
     */
    static class GridViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        RoundedImageView thumbImage;
        private TextView buyNeedText;
        private TextView buyStateText;
        TextView watchNumberText;
        TextView durationText;
        TextView titleText;
        TextView describeText;

        public GridViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            thumbImage = (RoundedImageView) itemView.findViewById(R.id.thumb_image);
            buyNeedText = (TextView) itemView.findViewById(R.id.buy_need_text);
            buyStateText = (TextView) itemView.findViewById(R.id.buy_state_text);
            watchNumberText = (TextView) itemView.findViewById(R.id.watch_number_text);
            durationText = (TextView) itemView.findViewById(R.id.duration_text);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            describeText = (TextView) itemView.findViewById(R.id.describe_text);
        }
    }

    public interface GridVideoClickListener {
        void onItemClick(VideoItem videoItem, ArrayList<VideoItem> items);
    }

    private Context context;
    private ArrayList<VideoItem> items;
    GridVideoClickListener listener;

    public void setListener(GridVideoClickListener listener) {
        this.listener = listener;
    }

    public SpaceGridAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * The passed list itself becomes the backing list, so later append, replace and insert calls
     * change it in place.
     */
    public SpaceGridAdapter(Context context, ArrayList<VideoItem> items) {
        this.context = context;
        this.items = items;
    }
    public List<VideoItem> getItems(){
        return items;
    }
    public int getLastItemId() {
        if (items.size() > 0) {
            return items.get(items.size() - 1).getId();
        }
        return 0;
    }

    public void appendItems(List<VideoItem> videoItems) {
        // A null argument throws from addAll before any notify is sent.
        items.addAll(videoItems);
        notifyDataSetChanged();
    }

    public void replaceItems(List<VideoItem> videoItems) {
        // Calling removeAll with the list itself empties it while keeping the same list object,
        // which is then refilled; for example, 6 old videos and 4 new ones leave 4.
        items.removeAll(items);
        items.addAll(videoItems);
        notifyDataSetChanged();
    }

    /**
     * Adds the items at the end and announces each inserted row. For example, with 4 items and 3
     * more added, positions 4 to 6 are announced and the count becomes 7.
     */
    public void insertItems(List<VideoItem> videoItems) {
        int position = items.size();
        items.addAll(position, videoItems);
        notifyItemRangeInserted(position, videoItems.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_idolspace_grid, null);
        GridViewHolder viewHolder = new GridViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        final VideoItem video = items.get(position);
        GlideImageLoader.with(context)
                .load(video.getCover().getUrl())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.ic_video_item_error))
                .into(holder.thumbImage);
        // The two badges never show together. A paid video not yet bought shows buyNeedText, a
        // paid video already bought shows buyStateText, and a free video hides both whatever its
        // did_paid flag says.
        holder.buyNeedText.setVisibility((video.isIs_paid() && !video.isDid_paid()) ? View.VISIBLE : View.GONE);
        holder.buyStateText.setVisibility((video.isIs_paid() && video.isDid_paid()) ? View.VISIBLE : View.GONE);
        // The watch count and the duration go through NumberUtils and DateUtils to become display
        // text instead of raw numbers.
        holder.watchNumberText.setText(NumberUtils.formatCount(video.getWatched_count()));
        holder.durationText.setText(DateUtils.formatDuration(video.getDuration()));
        holder.titleText.setText(video.getTitle());
        holder.describeText.setText(video.getDescript());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickThrottle.isFastClick()){
                    return;
                }
                if (listener != null) {
                    // The live list is passed, not a copy, so the listener sees any later changes
                    // made through this adapter.
                    listener.onItemClick(video, items);
                }
            }
        });
    }
}
