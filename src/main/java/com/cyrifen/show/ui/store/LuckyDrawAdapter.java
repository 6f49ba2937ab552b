/*
 * Feeds a RecyclerView with LuckyPrize rows, each showing a cover image loaded through Glide and
 * the prize title. With the first constructor the adapter owns its list; with the second it shares
 * the caller's list. refreshData replaces the list contents and appendData adds to them, and both
 * redraw every row. hasMore is kept for callers deciding whether to request another page.
 */
package com.cyrifen.show.ui.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.LuckyPrize;

import java.util.ArrayList;
import java.util.List;

public class LuckyDrawAdapter extends RecyclerView.Adapter<LuckyDrawAdapter.LuckyDrawViewHolder> {

    /**
     * When true, refreshData logs through Logger2 with tag as the prefix.
     */
    private boolean debug = true;
    private String tag = "!!! ### LuckyDrawAdapter ";

    private Context context;
    private List<LuckyPrize> prizes;

    boolean hasMore = false;

    public LuckyDrawAdapter(Context context) {
        this.context = context;
        prizes = new ArrayList<>();
    }

    /**
     * Keeps the caller's list by reference, so later refreshes change that list in place; it must
     * be mutable, or clear and addAll throw UnsupportedOperationException.
     */
    public LuckyDrawAdapter(Context context, List<LuckyPrize> prizes) {
        this.context = context;
        this.prizes = prizes;
    }

    @NonNull
    @Override
    public LuckyDrawViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the parent
        // still supplies layout params.
        return new LuckyDrawViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_lucky_draw, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LuckyDrawViewHolder holder, final int position) {
        LuckyPrize item = prizes.get(position);

        // RESOURCE caches only the decoded image on disk. The placeholder covers a recycled row
        // until the new cover arrives, so the previous prize's image is not shown meanwhile.
        GlideImageLoader.with(context).load(item.getCover_url())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_banners))
                .into(holder.image);

        holder.text.setText(item.getTitle());
    }

    /**
     * 替换全部数据
     */
    public void refreshData(List<LuckyPrize> refreshlist, int total) {
        // Null or empty input is ignored, leaving the old rows and hasMore as they were, so an
        // empty result does not blank the screen.
        if (refreshlist != null && refreshlist.size() > 0) {
            Logger2.log(debug, tag, "refreshData refreshlist：" + refreshlist.size());

            prizes.clear();
            prizes.addAll(refreshlist);

            // For example, 20 rows with total 50 gives true, and 50 rows with total 50 gives
            // false.
            hasMore = prizes.size() < total;
            notifyDataSetChanged();
        }
    }

    /**
     * 追加数据
     */
    public void appendData(List<LuckyPrize> newlist, int total) {
        // As with refreshData, null or empty input adds nothing and leaves hasMore unchanged.
        if (newlist != null && newlist.size() > 0) {
            prizes.addAll(newlist);

            hasMore = newlist.size() < total;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return prizes.size();
    }

    public List<LuckyPrize> getData() {
        // Returns the live list rather than a copy, so caller edits change what is shown without
        // notifying the adapter.
        return prizes == null ? new ArrayList<LuckyPrize>() : prizes;
    }

    /**
     * Finds each row's views once at creation, so binding does not repeat findViewById.
     */
    public static class LuckyDrawViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        FrameLayout imageFrame;
        ImageView image;
        TextView text;

        public LuckyDrawViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.item_layout);
            imageFrame = itemView.findViewById(R.id.item_image_frame);
            image = itemView.findViewById(R.id.item_image);
            text = itemView.findViewById(R.id.item_text);
        }
    }
}
