/*
 * Feeds a RecyclerView with a mixed list of channel rows: room rows show only a cover, and idol
 * rows show a cover, an avatar, a nickname, a nested grid of videos and an optional footer. Each
 * row is a ChannelItem whose channel type picks both the view type and the binder; 1 means room
 * and any other value is treated as idol. setItems rebuilds the list with rooms first and idols
 * after, and appendIdols adds idol rows for later pages. Both recompute showFooter and then
 * refresh the whole list. Taps go to the single ChannelClickListener set through setListener.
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
import com.cyrifen.show.model.entity.ChannelItem;
import com.cyrifen.show.model.entity.IdolData;
import com.cyrifen.show.model.entity.RoomData;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.widget.round.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 偶像频道与世界频道的列表适配器
 *
 */
public class ChannelAdapter extends RecyclerView.Adapter {
    /**
     * These match the type codes that setItems and appendIdols pass to ChannelItem: 0 for idol
     * rows and 1 for room rows.
     */
    public static final int VIEW_TYPE_IDOL = 0;
    public static final int VIEW_TYPE_ROOM = 1;

    /**
     * Receives the three kinds of taps; onVideoClick also gets the idol that owns the tapped video
     * and the video list handed up by the nested grid adapter.
     */
    public interface ChannelClickListener {
        void onVideoClick(IdolData idol, VideoItem videoItem, ArrayList<VideoItem> items);

        void onIdolClick(IdolData idolData);

        void onRoomClick(RoomData roomData);
    }

    ChannelClickListener listener;

    public ChannelAdapter(Context context) {
        this.context = context;
        this.channelItems = new ArrayList<>();
    }

    /**
     * The given list is kept rather than copied, so setItems and appendIdols later change the
     * caller's list in place.
     */
    public ChannelAdapter(Context context, List<com.cyrifen.show.model.entity.ChannelItem> items) {
        this.context = context;
        this.channelItems = items;
    }

    /**
     * 脚部控制
     */
    boolean showFooter = false;
    /**
     * 数据体控制
     */
    private Context context;
    /**
     * Rows in display order; after setItems, every room row comes before every idol row.
     */
    private List<com.cyrifen.show.model.entity.ChannelItem> channelItems;

    public void setListener(ChannelClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the id of the last row's idol if it has one, otherwise its room's id, and 0 when the
     * list is empty or the last row has neither.
     */
    public int getLastItemId() {
        if (channelItems.size() > 0) {
            ChannelItem item = channelItems.get(channelItems.size() - 1);
            if (item.getChannel_idol() != null) {
                return item.getChannel_idol().getId();
            }
            if (item.getChannel_room() != null) {
                return item.getChannel_room().getId();
            }
        }
        return 0;
    }


    @Override
    public int getItemCount() {
        return channelItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return channelItems.get(position).getChannel_type();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Any type other than room is bound as an idol row, which matches the holder chosen in
        // onCreateViewHolder, so the cast agrees with the created holder.
        if (type != ChannelAdapter.VIEW_TYPE_ROOM) {
            bindIdolItem((IdolViewHolder) holder, position);
        } else {
            bindRoomItem((RoomViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != VIEW_TYPE_ROOM) {
            //创建偶像频道item
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_idol, parent, false);
            return new IdolViewHolder(v);
        } else {
            //创建世界频道item
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_world, parent, false);
            return new RoomViewHolder(v);
        }
    }

    private void bindRoomItem(RoomViewHolder holder, int position) {
        final RoomData room = channelItems.get(position).getChannel_room();

        GlideImageLoader.with(context)
                .load(room.getCover().getUrl())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_banners))
                .into(holder.coverImage);
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRoomClick(room);
                }
            }
        });
    }

    private void bindIdolItem(IdolViewHolder holder, int position) {
        final ChannelItem item = channelItems.get(position);
        final IdolData idol = item.getChannel_idol();
        // The section title shows only on a row whose type differs from the row above, which is
        // where rooms end and idols begin. At position 0 it stays hidden. For example, with rooms
        // at 0 and 1 and idols from 2 on, only position 2 shows it.
        if (position == 0) {
            holder.titleText.setVisibility(View.GONE);
        } else {
            ChannelItem last_item = channelItems.get(position - 1);
            holder.titleText.setVisibility(item.getChannel_type() != last_item.getChannel_type() ? View.VISIBLE : View.GONE);
        }
        GlideImageLoader.with(context)
                .load(idol.getCover().getUrl())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_pic_error))
                .into(holder.coverImage);
        GlideImageLoader.with(context)
                .load(idol.getAvatar().getUrl())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_head_photo_default).circleCrop())
                .into(holder.userImage);
        holder.userText.setText(idol.getNickname());
        // The footer appears only on the very last row, and only while showFooter says the last
        // load returned fewer rows than pagesize.
        holder.footerText.setVisibility(showFooter && (position == channelItems.size() - 1) ? View.VISIBLE : View.GONE);
        // A new grid adapter is built on every bind from this idol's videos, so a recycled holder
        // never keeps the previous idol's grid or click handler.
        final VideoGridAdapter videoAdapter = new VideoGridAdapter(context, idol.getVideos());
        holder.videoGrid.setAdapter(videoAdapter);

        videoAdapter.setOnVideoClickListener(new VideoGridAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(VideoItem videoItem, int position, ArrayList<VideoItem> items) {
                if (listener != null) {
                    listener.onVideoClick(idol, videoItem, items);
                }
            }
        });
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too soon after the previous one are dropped by ClickThrottle
                // before they reach the listener.
                if(ClickThrottle.isFastClick()){
                    return;
                }
                if (listener != null) {
                    listener.onIdolClick(idol);
                }
            }
        });
    }

    /**
     * Adds one idol row per entry. A null or empty list changes nothing, so showFooter keeps its
     * old value. A short batch turns the footer on: 7 idols with pagesize 10 set it true, and 10
     * of 10 set it false.
     */
    public void appendIdols(List<IdolData> idolDatas, int pagesize) {
        if (idolDatas == null || idolDatas.size() <= 0) {
            return;
        }
        for (IdolData data : idolDatas) {
            channelItems.add(new ChannelItem(0, null, data));
        }
        showFooter = idolDatas.size() < pagesize;
        notifyDataSetChanged();
    }

    public void setItems(List<RoomData> roomDatas, List<IdolData> idolDatas, int pagesize) {

        // When both lists are null or empty, the method returns before clearing, so the rows
        // already shown stay in place.
        if ((roomDatas == null || roomDatas.size() <= 0) && (idolDatas == null || idolDatas.size() <= 0)) {
            return;
        }
        channelItems.clear();
        if (roomDatas != null && roomDatas.size() > 0) {
            for (RoomData data : roomDatas) {
                channelItems.add(new ChannelItem(1, data, null));
            }
        }
        if (idolDatas != null && idolDatas.size() > 0) {
            for (IdolData data : idolDatas) {
                channelItems.add(new ChannelItem(0, null, data));
            }
            // The flag is recomputed only when idols are given, and it compares the total row
            // count, rooms included, with pagesize. For example, 2 rooms plus 8 idols against
            // pagesize 20 gives 10 < 20, so the footer shows. With rooms alone, the old flag
            // stays.
            showFooter = channelItems.size() < pagesize;
        }
        notifyDataSetChanged();
    }
    /**
     * Returns the adapter's own list rather than a copy; changes made through it reach the screen
     * only after a notify call.
     */
    public List<ChannelItem> getItems(){

        return channelItems;
    }
    /**
     * Looks up the idol row's views once, when the row is inflated, so each bind only sets data.
     */
    public static class IdolViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final LinearLayout itemLayout;
        private final RoundedImageView coverImage;
        private final ImageView userImage;
        private final TextView userText;
        private final TextView videoTitleText;
        private final WrapGridView videoGrid;
        private final TextView footerText;

        public IdolViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.item_title_text);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            coverImage = (RoundedImageView) itemView.findViewById(R.id.cover_image);
            userImage = (ImageView) itemView.findViewById(R.id.user_image);
            userText = (TextView) itemView.findViewById(R.id.user_text);
            videoTitleText = (TextView) itemView.findViewById(R.id.video_title_text);
            videoGrid = (WrapGridView) itemView.findViewById(R.id.wrapGridView);
            footerText = (TextView) itemView.findViewById(R.id.footer_text);
        }
    }


    public static class RoomViewHolder extends RecyclerView.ViewHolder {
        private final ImageView coverImage;

        public RoomViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.cover_image);
        }
    }

}
