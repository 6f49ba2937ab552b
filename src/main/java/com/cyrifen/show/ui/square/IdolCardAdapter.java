/*
 * Shows a RecyclerView list of idol cards, each with a cover image, a circle-cropped avatar, a
 * nickname and a nested grid of video thumbnails built by VideoGridAdapter. The adapter keeps one
 * IdolData list. refreshData replaces it, and appendItems or appendIdols extend it, each followed
 * by a full redraw. The hasMore flag, set by refreshData and appendIdols, decides whether the last
 * card shows its footer text. Taps on the cover and on grid videos go to one optional
 * OnIdolCardClickListener.
 */
package com.cyrifen.show.ui.square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.widget.WrapGridView;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.IdolData;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.widget.round.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：偶像卡片列表适配器</p>
 */
public class IdolCardAdapter extends RecyclerView.Adapter<IdolCardAdapter.CardViewHolder> {
    /**
     * Used both for Glide image loads and for building each row's VideoGridAdapter.
     */
    private Context context;
    private List<IdolData> idols;
    OnIdolCardClickListener listener;
    boolean hasMore = false;

    public void setOnIdolClickListener(OnIdolCardClickListener listener) {
        this.listener = listener;
    }

    public void refreshData(List<IdolData> list, boolean hasMore) {
        this.hasMore = hasMore;
        // Calling removeAll with the list itself empties it, so the new page replaces the old rows
        // instead of being added after them.
        idols.removeAll(idols);
        idols.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return idols.size();
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        // Captured as final so the click listeners created below report this row's idol; each bind
        // installs fresh listeners for the idol now shown.
        final IdolData idol = idols.get(position);
        // getCover() and getAvatar() are dereferenced without a null check, so every shown
        // IdolData needs both objects present.
        GlideImageLoader.with(context).load(idol.getCover().getUrl())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_pic_error))
                .into(holder.coverImage);
        GlideImageLoader.with(context).load(idol.getAvatar().getUrl())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_head_photo_default).circleCrop())
                .into(holder.userImage);
        holder.userNameText.setText(idol.getNickname());
        // The footer shows only on the final row, and only while hasMore is true; with 10 idols
        // and hasMore true, position 9 shows it and positions 0 to 8 hide it.
        holder.footerText.setVisibility(hasMore && position == idols.size() - 1 ? View.VISIBLE : View.GONE);
        // A new grid adapter is made on every bind, so a recycled row never keeps another idol's
        // videos; its constructor pads idol.getVideos() to three slots.
        final VideoGridAdapter adapter = new VideoGridAdapter(context, idol.getVideos());
        holder.videoGrid.setAdapter(adapter);
        // The grid's slot index is dropped; the card listener gets the idol, the tapped video and
        // the grid's list of non-null videos.
        adapter.setOnVideoClickListener(new VideoGridAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(VideoItem video, int index, ArrayList<VideoItem> videos) {
                if (listener != null) {
                    listener.onVideoClick(idol, video, videos);
                }
            }
        });

        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are dropped before the listener is reached.
                if (ClickThrottle.isFastClick()) return;
                if (listener != null) {
                    listener.onIdolClick(idol);
                }
            }
        });
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_idol, parent, false));
    }

    public IdolCardAdapter(Context context) {
        this.context = context;
        this.idols = new ArrayList<>();
    }


    /**
     * Keeps the caller's list object, so later refresh and append calls modify that same list.
     */
    public IdolCardAdapter(Context context, List<IdolData> idols) {
        this.context = context;
        this.idols = idols;
    }

    /**
     * Returns the id of the last card, or 0 when the list is empty.
     */
    public int getLastId() {
        if (idols.size() > 0) {
            return idols.get(idols.size() - 1).getId();
        }
        return 0;
    }

    /**
     * Redraws every row, so all new rows show and the footer moves from the old last row to the
     * new one.
     */
    public void appendItems(List<IdolData> list) {
        // Inserting at index size appends at the end, the same as addAll(list); hasMore is left
        // unchanged here.
        int size = idols.size();
        idols.addAll(size, list);
        notifyDataSetChanged();
    }

    /**
     * Unlike appendItems, this also updates hasMore, so the footer follows the latest page's flag.
     */
    public void appendIdols(List<IdolData> list, boolean hasMore) {
        this.hasMore = hasMore;
        idols.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Returns the live backing list; edits made through it show on screen only after a notify
     * call.
     */
    public List<IdolData> getIdols() {
        return idols;
    }

    /**
     * Caches the views of item_channel_idol once per row, so binding does not repeat findViewById
     * lookups.
     */
    static class CardViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        RoundedImageView coverImage;
        ImageView userImage;
        TextView userNameText;
        TextView videoTitleText;
        WrapGridView videoGrid;
        TextView footerText;

        public CardViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            coverImage = itemView.findViewById(R.id.cover_image);
            userImage = itemView.findViewById(R.id.user_image);
            userNameText = itemView.findViewById(R.id.user_text);
            videoTitleText = itemView.findViewById(R.id.video_title_text);
            videoGrid = itemView.findViewById(R.id.wrapGridView);
            footerText = itemView.findViewById(R.id.footer_text);
        }
    }


    /**
     * 偶像卡片点击事件
     */
    public interface OnIdolCardClickListener {
        /**
         * 图片点击事件
         *
         * @param video  视频
         * @param videos 整个偶像卡片的视频列表
         */
        void onVideoClick(IdolData idol, VideoItem video, ArrayList<VideoItem> videos);

        /**
         * 偶像内容空间
         *
         * @param idol 偶像item
         */
        void onIdolClick(IdolData idol);
    }

}
