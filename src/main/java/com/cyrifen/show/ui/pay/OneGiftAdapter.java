/*
 * Shows a list of gift items in a RecyclerView, each row an image loaded through Glide plus a
 * title. The adapter holds the list given to its constructor, and refreshData and appendData
 * change that same list in place. Both then redraw every row and recompute hasMore from a total
 * count the caller supplies. A click listener can be stored with setListener.
 */
package com.cyrifen.show.ui.pay;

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
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.GoodsOneGift;

import java.util.ArrayList;
import java.util.List;

// 送礼Adapter
public class OneGiftAdapter extends RecyclerView.Adapter<OneGiftAdapter.GiftViewHolder> {
    private boolean enabled = true;
    private String TAG = "!!! ### OneGiftAdapter ";
    private Context context;

    private List<GoodsOneGift> gifts;
    boolean hasMore = false;
    OnGiftClickListener listener;

    public interface OnGiftClickListener {
        void onGiftClick(GoodsOneGift gift);
    }

    /**
     * The list is held by reference, not copied; refreshData clears it, so the caller's own list
     * changes too.
     */
    public OneGiftAdapter(Context context, List<GoodsOneGift> giftlist) {
        this.context = context;
        this.gifts = giftlist;
    }

    public void setListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty input is ignored and the old rows stay. Otherwise the list is replaced, and
     * hasMore is true while fewer items than real_total are held, for example 20 of 50.
     */
    public void refreshData(List<GoodsOneGift> refreshlist, int real_total) {
        if (refreshlist != null && refreshlist.size() > 0) {
            Logger2.log(enabled, TAG, "refreshData refreshlist：" + refreshlist.size());
            gifts.clear();
            gifts.addAll(refreshlist);
            hasMore = gifts.size() < real_total;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int i) {
        GoodsOneGift bean = gifts.get(i);

        // The RESOURCE disk strategy caches the decoded, transformed image instead of the original
        // download; the placeholder shows until the image loads.
        GlideImageLoader.with(context)
                .load(bean.getCover_url())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.mipmap.image_placeholder_banners))
                .into(holder.image);

        holder.title.setText(bean.getTitle());
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftViewHolder(LayoutInflater.from(context).inflate(R.layout.item_one_gift, parent, false));
    }

    public static class GiftViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        public GiftViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.item_image);
            title = (TextView) view.findViewById(R.id.item_text);
        }
    }

    /**
     * Same null-or-empty rule as refreshData. hasMore is computed from the combined size, so
     * appending 30 to 20 with real_total 50 makes it false.
     */
    public void appendData(List<GoodsOneGift> morelist, int real_total) {
        if (morelist != null && morelist.size() > 0) {
            gifts.addAll(morelist);
            hasMore = gifts.size() < real_total;
            notifyDataSetChanged();
        }
    }

    /**
     * A null list gives a new empty list that isn't stored, so changes made to it don't reach the
     * adapter.
     */
    public List<GoodsOneGift> getGifts() {
        if (gifts == null) {
            return new ArrayList<GoodsOneGift>();
        }

        return gifts;
    }

}
