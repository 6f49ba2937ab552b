/*
 * RecyclerView adapter that lists videos as numbered labels and keeps one selection by video id. A
 * click is throttled, then onVideoClick marks only the items whose id matches as selected, redraws
 * the list and tells the VideoListener. The add, insert, replace and remove methods change the
 * backing list and then send the matching change notification.
 */
package com.cyrifen.show.ui.unity.dating;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter  extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    private Context context;
    private List<VideoItem> videos;

    /**
     * Package-visible and may be null; when it is, clicks update the selection but notify no one.
     */
    VideoListener listener;

    class VideoViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public VideoViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.item_text);
        }

    }


    public VideoAdapter(Context context) {
        this.context = context;
        videos = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, so later changes made by either side are shared.
     */
    public VideoAdapter(Context context, List<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void addVideos(List<VideoItem> videoItems) {
        videos.addAll(videoItems);
        notifyDataSetChanged();
    }

    /**
     * Notifies only the new range; with 3 items and 2 new ones, this calls
     * notifyItemRangeInserted(3, 2).
     */
    public void insertVideosAtEnd(List<VideoItem> videoItems) {
        int index = videos.size();
        videos.addAll(index, videoItems);
        notifyItemRangeInserted(index, videoItems.size());
    }

    public void replaceVideos(List<VideoItem> videoItems) {
        videos.clear();
        videos.addAll(videoItems);
        notifyDataSetChanged();
    }

    /**
     * Matches by id, removes each match, and redraws the whole list after each removal.
     */
    public void removeVideo(VideoItem item){
        for(int i = 0; i < videos.size(); i++) {
            VideoItem videoItem = videos.get(i);
            if(item.getId() == videoItem.getId()){
                videos.remove(i);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public VideoAdapter.VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the layout params on the item's root in XML are not
        // applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_videos, null);
        return new VideoViewHolder(view);
    }

    /**
     * Shifts to 1-based and pads one-digit numbers: 0 gives "01", 8 gives "09", 9 gives "10", and
     * 99 gives "100".
     */
    private String formatPosition(int position) {
        position += 1;
        return position < 10 ? "0" + position : "" + position;
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder viewHolder, final int i) {
        final VideoItem item = videos.get(i);
        viewHolder.titleView.setText(formatPosition(i));
        viewHolder.titleView.setSelected(item.isSelected());
        viewHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //快速点击控制
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                // Uses the position captured at bind time and a start offset of 0.
                onVideoClick(i, 0, item);
            }
        });
    }

    /**
     * Selection is by id, so every item sharing the clicked id is marked, and all the others are
     * cleared.
     */
    public void onVideoClick(int index, double start, VideoItem item) {
        for (VideoItem videoItem : videos) {
            videoItem.setSelected(videoItem.getId() == item.getId());
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onVideoItemClick(index, start, item);
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void setVideoListener(VideoListener videoListener) {
        listener = videoListener;
    }

    public List<VideoItem> getVideos() {
        return this.videos;
    }

    /**
     * Returns 0 for an empty list, otherwise the id of the last item.
     */
    public int getLastVideoId() {
        if(videos.size() > 0){
            return videos.get(videos.size()-1).getId();
        }
        return 0;
    }
}
