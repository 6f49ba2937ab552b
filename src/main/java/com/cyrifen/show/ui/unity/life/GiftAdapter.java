/*
 * Shows a list of GiftItem entries as icon, name and price cells and keeps one gift selected by
 * id. One mutable list is changed in place by the constructor, setGifts, updateGifts and
 * selectGift, and getGifts hands that same list out. A tap on a cell first runs selectGift to move
 * the selection, then reports the position and gift to the OnGiftClickListener. Every change ends
 * with notifyDataSetChanged, so all cells are rebound.
 */
package com.cyrifen.show.ui.unity.life;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.GiftItem;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Never null after construction. The constructor keeps the caller's list by reference, so
     * changes made here are seen by anyone else holding it.
     */
    private List<GiftItem> gifts;
    private OnGiftClickListener onGiftClickListener;

    public interface OnGiftClickListener {
        void onGiftClick(int position, GiftItem giftInfo);
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout itemFrame;
        private LinearLayout layout;
        private ImageView itemImage;
        private TextView nameText;
        private ImageView valueImage;
        private TextView valueText;

        public GiftViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.item_layout);
            itemFrame = itemView.findViewById(R.id.item_frame);
            itemImage = itemView.findViewById(R.id.item_image);
            nameText = itemView.findViewById(R.id.item_text);
            valueImage = itemView.findViewById(R.id.values_image);
            valueText = itemView.findViewById(R.id.values_text);
        }
    }

    public GiftAdapter(Context context, List<GiftItem> gifts) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        this.gifts = gifts;
        // A null argument becomes an empty list, so getItemCount and the update methods can use
        // gifts without checks.
        if(null == this.gifts) {
            this.gifts = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        onGiftClickListener = listener;
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_life_gift, parent, false);
        GiftViewHolder viewHolder = new GiftViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, final int position) {
        final GiftItem gift = gifts.get(position);

        // 加载图片
        GlideImageLoader.with(context)
                .load(gift.getIcon())
                .apply(new RequestOptions().placeholder(R.mipmap.image_none))
                .into(holder.itemImage);

        holder.nameText.setText(gift.getName());
        // A price of zero or less hides the currency icon and the text shows the free label. For
        // price 20 the icon stays and the text reads "20".
        holder.valueImage.setVisibility(gift.getPrice() > 0? View.VISIBLE : View.GONE);
        holder.valueImage.setImageResource(gift.isDiamond()? R.mipmap.image_diamond_bright : R.mipmap.image_gold_bright);
        holder.valueText.setText(gift.getPrice() > 0?"" + gift.getPrice():"免费");

        holder.itemFrame.setSelected(gift.isSelect());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing, not even a change of selection.
                if (onGiftClickListener != null) {
                    // The selection is updated before the callback, so the listener already sees
                    // the new isSelect flags.
                    selectGift(gift);
                    onGiftClickListener.onGiftClick(position, gift);
                }
            }
        });
    }

    /**
     * Merges by equals: entries missing from items are removed, the rest keep their order, and new
     * ones are appended. For current [A, B, C] and items [C, D] the result is [C, D]. A null list
     * is ignored.
     */
    public void updateGifts(List<GiftItem> items) {
        if(null == items) {
            return;
        }
        List<GiftItem> toRemoves = new ArrayList<>();
        for (GiftItem info : gifts) {
            if (!items.contains(info)) {
                toRemoves.add(info);
            }
        }
        gifts.removeAll(toRemoves);

        for (GiftItem info : items) {
            if (!gifts.contains(info)) {
                gifts.add(info);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Every gift whose id equals info's id becomes selected and all others are cleared, so gifts
     * that share an id are selected together.
     */
    public void selectGift(GiftItem info) {
        for (GiftItem giftItem : gifts) {
            giftItem.setSelect(info.getId() == giftItem.getId());
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces the contents of the held list rather than the list itself. A null argument leaves
     * it unchanged.
     */
    public void setGifts(List<GiftItem> items) {
        if(null == items) {
            return;
        }
        gifts.clear();
        gifts.addAll(items);

        notifyDataSetChanged();
    }

    public List<GiftItem> getGifts() {
        return gifts;
    }
}
