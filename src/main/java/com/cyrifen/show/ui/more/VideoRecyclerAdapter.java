/*
 * Shows a list of VideoItem cells, each with a cover image, formatted watch and favorite counts,
 * and a delete marker shown while the item is selected. The backing ArrayList is mutated in place
 * by the set, add, remove and append methods and handed out by getVideos and by click events.
 * Callers and the adapter therefore share one list. A cell tap is throttled by ClickGuard and then
 * forwarded with both the item and the whole list.
 */
package com.cyrifen.show.ui.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.aliyun.util.ClickGuard;
import com.cyrifen.common.widget.RectangleFrameLayout;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.util.FunctionTools;

import java.util.ArrayList;
import java.util.List;

public class VideoRecyclerAdapter extends RecyclerView.Adapter<VideoRecyclerAdapter.ViewHolder> {

    /**
     * Package-visible, and may stay null. Clicks are ignored until a listener is set.
     */
    OnItemClickListener onItemClickListener;
    private Context context;
    private ArrayList<VideoItem> videos;

    public VideoRecyclerAdapter(Context context) {
        this.context = context;
        videos = new ArrayList<>();
    }

    public VideoRecyclerAdapter(Context context, ArrayList<VideoItem> videos) {
        this.context = context;
        // The caller's list is kept, not copied, so later adapter changes show up in it.
        this.videos = videos;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setVideos(List<VideoItem> videoBeans) {
        // Removing a list from itself empties it. The incoming items are then copied in, replacing
        // the old ones.
        videos.removeAll(videos);
        videos.addAll(videoBeans);
        notifyDataSetChanged();
    }

    public void addVideos(List<VideoItem> videoBeans) {
        videos.addAll(videoBeans);
        notifyDataSetChanged();
    }

    /**
     * Items are matched by id, not by object identity, so any VideoItem carrying the same id
     * removes the entry.
     */
    public void removeVideo(VideoItem video) {
        int i = 0;
        while (i < videos.size()) {
            VideoItem videoItem = videos.get(i);
            if (video.getId() == videoItem.getId()) {
                videos.remove(i);
                notifyDataSetChanged();
            }
            i++;
        }
    }

    public void appendVideos(List<VideoItem> videosItem) {
        // New items go at the end, and startIndex is the old size. For example, 10 held plus 5 new
        // notifies the insertion of positions 10 to 14.
        int startIndex = videos.size();
        videos.addAll(startIndex, videosItem);
        notifyItemRangeInserted(startIndex, videosItem.size());
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    /**
     * Returns the id of the last item, or 0 for an empty list.
     */
    public int getLastVideoId() {
        if (videos.size() > 0) {
            return videos.get(videos.size() - 1).getId();
        }
        return 0;
    }

    /**
     * Flips every item's selected flag. Because the delete image's visibility follows isSelected
     * on bind, this shows or hides the marker on all cells.
     */
    public void setAllSelected(boolean isSelected) {
        for (VideoItem videoItem : videos) {
            videoItem.setSelected(isSelected);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_adapter, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is captured as final so the click listener below reports this exact VideoItem.
        final VideoItem video = videos.get(position);
        GlideImageLoader.with(context).load(video.getCover().getUrl())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.ic_video_item_error))
                .into(holder.thumbImage);
        // Raw counts are passed through FunctionTools.formatCount before display.
        holder.watchText.setText(FunctionTools.formatCount(video.getWatched_count()));
        holder.likeText.setText(FunctionTools.formatCount(video.getFavorited_count()));
        holder.deleteImage.setVisibility(video.isSelected() ? View.VISIBLE : View.GONE);

        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickGuard.isFastClick reports as too quick are dropped.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                if (onItemClickListener != null) {
                    // The live backing list is passed, so a listener that changes it changes the
                    // adapter's data.
                    onItemClickListener.onItemClick(video, videos);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(VideoItem video, ArrayList<VideoItem> videos);
    }

    /**
     * Child views are looked up once per holder and reused on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RectangleFrameLayout frameLayout;
        ImageView thumbImage;
        ImageView deleteImage;
        TextView watchText;
        TextView likeText;

        public ViewHolder(View view) {
            super(view);
            frameLayout = (RectangleFrameLayout) view.findViewById(R.id.item_video_frame);
            thumbImage = (ImageView) view.findViewById(R.id.thumb_image);
            watchText = (TextView) view.findViewById(R.id.video_watch_text);
            likeText = (TextView) view.findViewById(R.id.video_like_text);
            deleteImage = (ImageView) view.findViewById(R.id.video_delete_image);
        }
    }


}
