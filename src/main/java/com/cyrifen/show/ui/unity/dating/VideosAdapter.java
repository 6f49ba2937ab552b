/*
 * Backs a RecyclerView of videos whose rows show only a two-digit, one-based index, with one row
 * marked selected at a time. Callers fill the list through setVideos, addVideos or insertVideos. A
 * row tap, or a direct call to selectItem, clears the selected flag on every item whose id differs
 * from the chosen one, redraws the whole list and then passes the position, a ratio and the item
 * to the listener. getLastId reports the id of the last item in the list.
 */
package com.cyrifen.show.ui.unity.dating;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.aliyun.util.ClickGuard;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewHolder> {

    private Context context;

    /**
     * Package-visible and null until setListener is called; while null, selection still updates
     * but no one is told.
     */
    OnVideoItemClickListener listener;

    /**
     * The two-argument constructor stores the caller's own list, so changes on either side are
     * shared; the one-argument constructor starts with a private empty list.
     */
    private List<VideoItem> videos;

    public VideosAdapter(Context context, List<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    public VideosAdapter(Context context) {
        this.context = context;

        this.videos = new ArrayList<VideoItem>();
    }

    public void setListener(OnVideoItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends after the current items and then redraws every row, not only the new ones.
     */
    public void addVideos(List<VideoItem> videos) {

        this.videos.addAll(videos);

        this.notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place instead of swapping the reference, so a list passed to the
     * constructor or returned by getVideos keeps tracking the adapter.
     */
    public void setVideos(List<VideoItem> videos) {
        this.videos.clear();

        this.videos.addAll(videos);

        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The click handler below captures this position and item at bind time, and the label
        // comes from the position, not from the item.
        final VideoItem item = videos.get(position);

        holder.textView.setText(formatPosition(position));

        holder.textView.setSelected(item.isSelected());

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickGuard reports as too fast are dropped, and a row tap always
                // passes 0 as the ratio.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                selectItem(position, 0, item);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videos, null);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.item_text);
        }
    }

    /**
     * Uses the last item in list order, or 0 when the list is empty.
     */
    public int getLastId() {
        int id = 0;
        if (videos.size() > 0) {
            id = videos.get(videos.size() - 1).getId();
        }
        return id;
    }

    /**
     * Pads one-digit numbers with a leading zero: index 4 gives position 5 and "05", index 9 gives
     * "10", and index 99 gives "100".
     */
    private String formatPosition(int i) {
        int position = i + 1;
        if (position < 10){
            return "0"+position;
        }
        return ""+position;
    }

    /**
     * Matches by id, not by reference or position, so every item sharing the chosen id is marked
     * and the others are cleared. The listener is called after the redraw, and only when one is
     * set.
     */
    public void selectItem(int position, double toRatio, VideoItem item) {
        for (VideoItem videoItem : videos) {

            boolean selected = false;
            if (videoItem.getId() == item.getId()) {
                selected = true;
            }

            videoItem.setSelected(selected);
        }

        notifyDataSetChanged();

        if (null != listener) {
            listener.onVideoItemClick(position, toRatio, item);
        }
    }

    /**
     * Size is read before adding, so it is the index of the first new item: 8 items plus 3 new
     * ones places them at 8, 9 and 10.
     */
    public void insertVideos(List<VideoItem> videos) {
        int size=this.videos.size();
        this.videos.addAll(size, videos);
        this.notifyItemRangeInserted(size, videos.size());
    }

    /**
     * Compares by id and removes the matching item, redrawing the list after each removal.
     */
    public void removeVideo(VideoItem video){
        for(int i=0;i<videos.size();i++){
            VideoItem videoItem=videos.get(i);
            if (video.getId() == videoItem.getId()) {
                videos.remove(i);
                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the live backing list; changes made to it outside the adapter reach the screen only
     * after a notify call.
     */
    public List<VideoItem> getVideos() {
        return videos;
    }
}
