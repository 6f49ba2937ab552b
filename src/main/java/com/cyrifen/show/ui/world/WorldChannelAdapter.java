/*
 * Shows a list of RoomData as cover images in a RecyclerView, each loaded through Glide with a
 * placeholder, and reports taps on a cover to an optional OnRoomClickListener. replaceItems swaps
 * the whole list and appendItems adds a page; both update hasMore from a total count, and hasMore
 * decides whether the last row shows its footer views. getLastId gives the id of the final item,
 * and getItems returns the backing list.
 */
package com.cyrifen.show.ui.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.RoomData;

import java.util.ArrayList;
import java.util.List;

public class WorldChannelAdapter extends RecyclerView.Adapter<WorldChannelAdapter.ItemViewHolder> {

    private Context context;
    private List<RoomData> items;
    OnRoomClickListener listener;

    // Set when a loaded page held fewer items than requested; the footer is then shown on the last item.
    boolean hasMore = false;

    public WorldChannelAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setListener(OnRoomClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty data is ignored and the current list stays as it is, so this cannot clear the
     * adapter; otherwise hasMore compares the new list size with total, e.g. 20 items with a total
     * of 45 gives true.
     */
    public void replaceItems(List<RoomData> data, int total) {
        if (data != null && data.size() > 0) {
            items.clear();
            items.addAll(data);
            hasMore = items.size() < total;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(WorldChannelAdapter.ItemViewHolder holder, int position) {
        final RoomData room = items.get(position);

        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_banners);
        GlideImageLoader.with(context).load(room.getCover().getUrl()).apply(requestOptions).into(holder.coverImage);

        // Footer views show only on the final row and only while hasMore is true, with both views
        // using the same condition.
        holder.footerText.setVisibility(hasMore && position == items.size() - 1 ? View.VISIBLE : View.GONE);
        holder.footerBottomView.setVisibility(hasMore && position == items.size() - 1 ? View.VISIBLE : View.GONE);

        // The listener is read at click time, so one set after binding still gets the click, and a
        // null listener makes taps do nothing.
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRoomClick(room);
                }
            }
        });
    }

    @Override
    public WorldChannelAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_world, parent, false);
        return new ItemViewHolder(view);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private TextView footerText;
        private View footerBottomView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.cover_image);
            footerText = itemView.findViewById(R.id.footer_text);
            footerBottomView = itemView.findViewById(R.id.footer_bottom_view);
        }
    }

    /**
     * Keeps the given list itself, not a copy, so the caller and the adapter share it.
     */
    public WorldChannelAdapter(Context context, List<RoomData> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns 0 when the list is empty or its last entry is null.
     */
    public int getLastId() {
        if (items.size() > 0 && items.get(items.size() - 1) != null) {
            return items.get(items.size() - 1).getId();
        }
        return 0;
    }

    public void appendItems(List<RoomData> items, int total) {
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            // The parameter shadows the field here, so the size compared with total is this
            // page's, not the whole list's: a page of 10 with a total of 50 gives true.
            hasMore = items.size() < total;
            notifyDataSetChanged();
        }
    }

    public List<RoomData> getItems() {
        return items == null ? new ArrayList<RoomData>() : items;
    }

    public interface OnRoomClickListener {
        public void onRoomClick(RoomData room);
    }
}
