/*
 * Shows VideoItem objects as a vertical list of cards with a cover image, watch count, favorite
 * count, title and description. Items arrive through appendItems, addItems or replaceItems, none
 * of which accept null. A tap on a card passes the item and the whole backing list to the
 * registered VideoListItemClickListener. getLastId reports the id of the final entry.
 */
package com.cyrifen.show.ui.square;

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
import com.cyrifen.aliyun.util.ClickGuard;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    private Context context;
    /**
     * Either created empty or taken from the caller by reference, so both sides share the same
     * list.
     */
    private ArrayList<VideoItem> items;
    VideoListAdapter.VideoListItemClickListener itemClickListener;

    public VideoListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public VideoListAdapter(Context context, ArrayList<VideoItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Has no null check, so a null argument throws from addAll. An empty list still causes a full
     * refresh.
     */
    public void appendItems(List<VideoItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Inserts at the current end and reports only that range. For example, 5 existing items plus 3
     * new ones gives notifyItemRangeInserted(5, 3).
     */
    public void addItems(List<VideoItem> items) {
        int start = this.items.size();
        this.items.addAll(start, items);
        notifyItemRangeInserted(start, items.size());
    }

    public void replaceItems(List<VideoItem> items) {
        // Passing the list to its own removeAll empties it before the new items are added.
        this.items.removeAll(this.items);
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<VideoItem> getItems() {
        return items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(VideoListAdapter.VideoListItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public VideoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent and attachToRoot false, so the row gets layout params from the
        // RecyclerView while RecyclerView itself attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_idolspace_list, parent, false);
        VideoListAdapter.ViewHolder holder = new VideoListAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(VideoListAdapter.ViewHolder holder, int position) {

        // Position indexes straight into the backing list, so the list must not change size
        // without a matching notify call.
        final VideoItem item = items.get(position);
        //加载缩图
        GlideImageLoader.with(context)
                .load(item.getCover().getUrl())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.ic_video_item_error))
                .into(holder.thumbImage);

        // Concatenating with "" turns the count into text. Passing a bare int to setText would be
        // treated as a string resource id.
        holder.watchText.setText("" + item.getWatched_count());
        // timeText receives the favorited count, not a time value.
        holder.timeText.setText("" + item.getFavorited_count());
        holder.titleText.setText(item.getTitle());
        holder.messageText.setText(item.getDescript());

        // The click target is the card view, not the whole item view. The listener is reset on
        // every bind so it carries the item for this position.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickGuard reports as too fast are discarded before the listener is
                // called.
                if(ClickGuard.isFastClick()) return;
                if (itemClickListener != null)
                    itemClickListener.onItemClick(item, items);
            }
        });
    }

    /**
     * Id of the last item, or 0 if nothing is loaded.
     */
    public int getLastId() {
        return items.size() > 0 ? items.get(items.size() - 1).getId() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView thumbImage;
        TextView watchText;
        TextView timeText;
        TextView titleText;
        TextView messageText;

        public ViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.cardView);
            thumbImage = (ImageView) view.findViewById(R.id.video_thumb_image);
            watchText = (TextView) view.findViewById(R.id.video_watch_text);
            timeText = (TextView) view.findViewById(R.id.video_time_text);
            titleText = (TextView) view.findViewById(R.id.video_title_text);
            messageText = (TextView) view.findViewById(R.id.video_message_text);
        }
    }

    //视频列表事件监听器
    public interface VideoListItemClickListener {
        void onItemClick(VideoItem item, ArrayList<VideoItem> items);
    }
}
