/*
 * Shows VideoItem rows as cards with a cover, two counters, a title and a description. appendItems
 * and replaceItems refresh the whole list, while insertItems announces only the added range.
 * getLastItemId gives the last video's id, or 0 when the list is empty. A card tap that passes
 * ClickThrottle reaches the ListVideoClickListener with the tapped video and the full list.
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
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class SpaceListAdapter extends RecyclerView.Adapter<SpaceListAdapter.ListViewHolder> {

    /**
     * Caches the card's views once for each inflated row; the CardView is the tap target.
     */
    static class ListViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView videoThumbImage;
        TextView videoWatchText;
        TextView videoTimeText;
        TextView videoTitleText;
        TextView videoMessageText;

        public ListViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            videoThumbImage = (ImageView) itemView.findViewById(R.id.video_thumb_image);
            videoWatchText = (TextView) itemView.findViewById(R.id.video_watch_text);
            videoTimeText = (TextView) itemView.findViewById(R.id.video_time_text);
            videoTitleText = (TextView) itemView.findViewById(R.id.video_title_text);
            videoMessageText = (TextView) itemView.findViewById(R.id.video_message_text);
        }
    }

    private Context context;
    private ArrayList<VideoItem> items;
    ListVideoClickListener listener;


    public interface ListVideoClickListener {
        void onItemClick(VideoItem videoItem, ArrayList<VideoItem> items);
    }

    public void setListener(ListVideoClickListener listener) {
        this.listener = listener;
    }

    public SpaceListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * The caller's list becomes the backing list, so later edits made here change that list in
     * place.
     */
    public SpaceListAdapter(Context context, ArrayList<VideoItem> items) {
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
        // A null list throws from addAll before notifyDataSetChanged runs.
        items.addAll(videoItems);
        notifyDataSetChanged();
    }

    public void replaceItems(List<VideoItem> videoItems) {
        // Calling removeAll with the list itself empties the same object before refilling it, so a
        // list handed to the constructor ends up holding exactly the new videos.
        items.removeAll(items);
        items.addAll(videoItems);
        notifyDataSetChanged();
    }

    /**
     * Appends the items and notifies each inserted position. For example, 2 items plus 5 new ones
     * notifies positions 2 to 6.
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
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row's layout parameters come from
        // the RecyclerView while RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_idolspace_list, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        final VideoItem video = items.get(position);
        GlideImageLoader.with(context)
                .load(video.getCover().getUrl())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.ic_video_item_error))
                .into(holder.videoThumbImage);
        // Both counters become plain decimal strings through concatenation. The second one,
        // videoTimeText, shows the favorited count, so 1530 favorites appear as "1530".
        holder.videoWatchText.setText("" + video.getWatched_count());
        holder.videoTimeText.setText("" + video.getFavorited_count());
        holder.videoTitleText.setText(video.getTitle());
        holder.videoMessageText.setText(video.getDescript());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat taps are dropped before the listener sees them.
                if(ClickThrottle.isFastClick()){
                    return;
                }
                if (listener != null) {
                    listener.onItemClick(video, items);
                }
            }
        });
    }
}
