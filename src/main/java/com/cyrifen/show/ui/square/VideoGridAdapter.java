/*
 * Supplies video thumbnails to a grid, which IdolCardAdapter creates for each card. When built
 * through the constructor it shows three slots; missing videos become null entries that show an
 * error placeholder and ignore taps. getCount caps the grid at three even when more videos exist.
 * getView reuses rows through a tag-held VideoViewHolder and loads covers with Glide. On a
 * throttled tap it passes the video, its slot position and every non-null video to an optional
 * OnVideoClickListener.
 */
package com.cyrifen.show.ui.square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.widget.round.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoGridAdapter extends BaseAdapter {
    List<VideoItem> videos;
    Context context;
    OnVideoClickListener listener = null;

    /**
     * A null list is replaced by an empty one. Padding appends nulls to the held list itself,
     * which is the passed-in list when it is non-null; one video becomes [v, null, null].
     */
    public VideoGridAdapter(Context context, List<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
        if (this.videos == null)
            this.videos = new ArrayList<>();
        // pad the list with empty slots up to three items
        if (this.videos.size() == 0) {
            this.videos.add(null);
            this.videos.add(null);
            this.videos.add(null);
        } else if (this.videos.size() == 1) {
            this.videos.add(null);
            this.videos.add(null);
        } else if (this.videos.size() == 2)
            this.videos.add(null);
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getCount() {
        // Five videos still give three slots, while a two-item list given to setVideos gives two.
        return videos.size() <= 3 ? videos.size() : 3;
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null and getItemId returns 0 for every slot; getView reads videos by
        // position instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        VideoViewHolder holder = null;
        if (view == null) {
            // The holder is stored as the view's tag, so a recycled view skips the findViewById
            // lookups.
            view = LayoutInflater.from(this.context).inflate(R.layout.item_home_video_item_view, null);
            holder = new VideoViewHolder();
            holder.thumbImage = (RoundedImageView) view.findViewById(R.id.thumb_image);
            holder.thumbIcon = (ImageView) view.findViewById(R.id.thumb_icon_image);
            view.setTag(holder);
        } else
            holder = (VideoViewHolder) view.getTag();

        final VideoItem video = videos.get(position);
        // set thumb image
        if (video == null || video != null && video.getCover() == null) {
            holder.thumbIcon.setVisibility(View.GONE);
            holder.thumbImage.setImageResource(R.mipmap.image_placeholder_video_error);
        } else {
            holder.thumbIcon.setVisibility(View.VISIBLE);
            GlideImageLoader.with(context).load(video.getCover().getUrl())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(R.mipmap.image_placeholder_video_error)).into(holder.thumbImage);
        }
        // set click
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isFastClick()) return;
                // Padding slots, and any tap with no listener set, do nothing.
                if (listener != null && video != null) {
                    // The list holds every non-null video, not just the three shown: with five
                    // videos, tapping slot 1 gives index 1 and a list of five. Padding nulls sit
                    // at the end, so the index matches the filtered list when the original list
                    // held no nulls.
                    ArrayList<VideoItem> list = new ArrayList<>();
                    for (VideoItem item : videos) {
                        if (item != null)
                            list.add(item);
                    }
                    listener.onVideoClick(video, position, list);
                }
            }
        });

        return view;
    }

    /**
     * Replaces the list without padding it, so fewer than three slots can show; getCount still
     * caps the grid at three.
     */
    public void setVideos(List<VideoItem> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    public class VideoViewHolder {
        public RoundedImageView thumbImage;
        public ImageView thumbIcon;
    }

    /**
     * 视频item点击事件
     */
    public interface OnVideoClickListener {
        void onVideoClick(VideoItem video, int index, ArrayList<VideoItem> videos);
    }
}
