/*
 * Lists idols in a RecyclerView, each row showing cover, avatar, nickname and a grid of that
 * idol's videos built with VideoGridAdapter. Unlike the page-size variants, setData and addData
 * take the end-of-list flag from the caller, while appendData inserts rows without touching it.
 * Cover taps pass ClickGuard before reaching onIdolClick, and grid taps go to onVideoClick
 * together with their idol, both through the listener set by setListener.
 */
package com.cyrifen.show.ui.square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.aliyun.util.ClickGuard;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.widget.WrapGridView;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.IdolData;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.widget.round.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class IdolListAdapter extends RecyclerView.Adapter<IdolListAdapter.ViewHolder> {

    private Context context;
    private List<IdolData> items;

    OnIdolListClickListener listener;

    public void setListener(OnIdolListClickListener listener) {
        this.listener = listener;
    }

    public interface OnIdolListClickListener {
        void onIdolClick(IdolData item);

        void onVideoClick(IdolData data, VideoItem videoItem, ArrayList<VideoItem> dataList);
    }


    public IdolListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * 0 for an empty list; otherwise the last idol's id, so that entry must be non-null.
     */
    public int getLastItemId() {
        if (items.size() > 0) {
            return items.get(items.size() - 1).getId();
        }
        return 0;
    }

    boolean isEnd = false;

    /**
     * removeAll with the list itself empties it before the new data goes in; data must be
     * non-null, and isEnd is stored exactly as given.
     */
    public void setData(List<IdolData> data, boolean isEnd) {
        this.isEnd = isEnd;
        items.removeAll(items);
        items.addAll(data);
        notifyDataSetChanged();
    }

    public List<IdolData> getItems() {
        return this.items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The idol's cover and avatar are read without null checks, so both must be present.
        IdolData data = items.get(position);
        GlideImageLoader.with(context)
                .load(data.getCover().getUrl())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_pic_error))
                .into(holder.coverImage);

        GlideImageLoader.with(context)
                .load(data.getAvatar().getUrl())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_head_photo_default).centerCrop())
                .into(holder.userImage);
        holder.userText.setText(data.getNickname());
        // The footer shows only on the final row and only when the caller has marked the end;
        // other rows hide it so reused holders don't keep it.
        holder.footerText.setVisibility(isEnd && position == items.size() - 1 ? View.VISIBLE : View.GONE);

        // A fresh grid adapter is made on each bind; its callback captures this row's idol and
        // passes it along with the video and the grid's list.
        VideoGridAdapter videoGridAdapter = new VideoGridAdapter(context, data.getVideos());
        holder.videoGrid.setAdapter(videoGridAdapter);
        videoGridAdapter.setOnVideoClickListener(new VideoGridAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(VideoItem videoItem, int position, ArrayList<VideoItem> dataList) {
                if (listener != null) {
                    listener.onVideoClick(data, videoItem, dataList);
                }
            }
        });

        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onIdolClick(data);
                }
            }
        });
    }

    @NonNull
    @Override
    public IdolListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_idol, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        RoundedImageView coverImage;
        ImageView userImage;
        TextView userText;
        TextView videoTitleText;
        TextView footerText;
        WrapGridView videoGrid;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            coverImage = itemView.findViewById(R.id.cover_image);
            userImage = itemView.findViewById(R.id.user_image);
            userText = itemView.findViewById(R.id.user_text);
            videoTitleText = itemView.findViewById(R.id.video_title_text);
            videoGrid = itemView.findViewById(R.id.wrapGridView);
            footerText = itemView.findViewById(R.id.footer_text);
        }
    }


    public IdolListAdapter(Context context, List<IdolData> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Inserts after the current last row and reports just that range: with 20 rows and 10 new ones
     * it reports positions 20 to 29. isEnd is left as it was, and dataList must be non-null.
     */
    public void appendData(List<IdolData> dataList) {
        int start = this.items.size();
        this.items.addAll(start, dataList);
        notifyItemRangeInserted(start, dataList.size());
    }


    /**
     * Appends and sets isEnd, then redraws the whole list so the footer moves to the new last row.
     */
    public void addData(List<IdolData> data, boolean isEnd) {
        this.isEnd = isEnd;
        items.addAll(data);
        notifyDataSetChanged();
    }
}
