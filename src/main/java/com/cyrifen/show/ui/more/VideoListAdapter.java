/*
 * Backs a RecyclerView list of videos from one ArrayList of VideoItem. Every method that adds,
 * replaces, removes or marks entries calls a RecyclerView notify method afterwards.
 * onBindViewHolder loads each cover with Glide, shows formatted watch and like counts and the
 * delete marker, and wires a throttled click. That click hands the item and the adapter's live
 * list to the registered listener.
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
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.common.widget.RectangleFrameLayout;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder>{

    public interface VideoItemClickListener{
        /**
         * 当点击条目时触发
         * @param videoItem 当前条目对应的视频信息
         * @param allItems 当前适配器所维护的所有视频信息集合
         */
        void onItemClick(VideoItem videoItem, ArrayList<VideoItem> allItems);
    }

    private Context context;

    private ArrayList<VideoItem> videos;

    VideoItemClickListener itemClickListener;

    public VideoListAdapter(Context context){
        this.context = context;
        this.videos = new ArrayList<>();
    }

    /**
     * Keeps the given list object itself, so later changes by either side affect the other.
     */
    public VideoListAdapter(Context context, ArrayList<VideoItem> videos){
        this.context = context;
        this.videos = videos;
    }

    /**
     * 向列表末尾追加视频
     */
    public void appendVideos(List<VideoItem> videos){
        // For example, with five items and three appended, insertIndex is 5 and positions 5 to 7
        // are announced as inserted, so only the new rows are added to the view.
        int insertIndex = this.videos.size();
        this.videos.addAll(insertIndex, videos);
        notifyItemRangeInserted(insertIndex, videos.size());
    }

    /**
     * 群发指令，设置所有视频的选择状态
     */
    public void setAllSelected(boolean isSelected){
        for(VideoItem videoItem : videos){
            videoItem.setSelected(isSelected);
        }
        // A full refresh, because every row's delete marker may have changed.
        notifyDataSetChanged();
    }

    /**
     * 删除指定视频
     */
    public void removeVideo(VideoItem videoItem){
        // Matches by id, not by reference; after a removal i steps back, so a duplicate right
        // after the removed one is removed too.
        for (int i = 0; i < videos.size(); i++) {
            VideoItem item = videos.get(i);
            if (videoItem.getId() == item.getId()){
                videos.remove(i);
                i--;
                notifyDataSetChanged();
            }
        }
    }

    public void addVideos(List<VideoItem> videos){
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    /**
     * 替换现有的 videos 列表
     */
    public void replaceVideos(List<VideoItem> videos){
        // Empties the list in place and keeps the same list object, so callers holding it from
        // getVideos see the new contents.
        this.videos.removeAll(this.videos);
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    /**
     * 获得当前列表整个 videos 列表
     */
    public List<VideoItem> getVideos(){
        // Returns the live list, not a copy. Editing it does not notify RecyclerView.
        return videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void setOnItemClickListener(VideoItemClickListener listener){
        this.itemClickListener = listener;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_adapter,null);
        VideoViewHolder viewHolder = new VideoViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        final VideoItem videoItem = videos.get(position);

        // DiskCacheStrategy.RESOURCE keeps only the decoded image in Glide's disk cache. The error
        // drawable shows when the cover fails to load.
        GlideImageLoader.with(context)
                .load(videoItem.getCover().getUrl())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.ic_video_item_error))
                .into(holder.thumbImage);

        holder.watchCountText.setText(NumberUtils.formatCount(videoItem.getWatched_count()));
        holder.likeCountText.setText(NumberUtils.formatCount(videoItem.getFavorited_count()));
        // Set in both directions on every bind because holders are reused. GONE means a hidden
        // marker takes no space.
        holder.deleteImage.setVisibility(videoItem.isSelected() ? View.VISIBLE : View.GONE);

        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickThrottle.isFastClick reports as too quick are ignored.
                if (ClickThrottle.isFastClick())return;

                // The listener is read when the click happens, so one set after binding still
                // receives it. videoItem is the item captured at bind time.
                VideoItemClickListener listener = itemClickListener;
                if (listener != null) {
                    listener.onItemClick(videoItem, videos);
                }
            }
        });
    }

    /**
     * Looks up the five child views once per holder so that binding does not search the view tree
     * again.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder{

        RectangleFrameLayout frameLayout;
        ImageView thumbImage;
        TextView watchCountText;
        TextView likeCountText;
        ImageView deleteImage;

        public VideoViewHolder(View itemView) {
            super(itemView);

            frameLayout = itemView.findViewById(R.id.item_video_frame);
            thumbImage = itemView.findViewById(R.id.thumb_image);
            watchCountText = itemView.findViewById(R.id.video_watch_text);
            likeCountText = itemView.findViewById(R.id.video_like_text);
            deleteImage = itemView.findViewById(R.id.video_delete_image);
        }
    }

    /**
     * 当前列表的视频集合中最后一条视频的 ID
     * @return 若列表为空，则返回 0。反之则返回最后一条视频的 ID
     */
    public int getLastVideoId(){
        // Only the last element is read: ids 3, 9, 4 give 4, not the largest id.
        if(videos.size() > 0){
            return videos.get(videos.size() - 1).getId();
        }
        return 0;
    }
}
