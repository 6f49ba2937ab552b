/*
 * Shows a selectable list of gifts with icon, name and price, and reports taps to a listener. The
 * list belongs to the adapter, or to the caller when one was passed in, and changes in place:
 * updateGifts merges and setGifts replaces. A tap marks as selected every gift with the tapped id
 * and clears the rest. It then redraws and calls the listener with the position and the gift.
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

public class LifeGiftAdapter extends RecyclerView.Adapter<LifeGiftAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Never null: a null constructor argument is replaced by an empty list, while a non-null one
     * is used directly.
     */
    private List<GiftItem> gifts;
    private OnGiftSelectedListener listener;

    public LifeGiftAdapter(Context mContext, List<GiftItem> gifts) {
        context = mContext;
        inflater = LayoutInflater.from(context);

        this.gifts = gifts;
        if (null == this.gifts) {
            this.gifts = new ArrayList<GiftItem>();
        }
    }

    /**
     * Merges in place so surviving items keep their objects and selection. Items absent from the
     * new list are dropped, then new items missing from the current list are appended, with
     * membership judged by GiftItem's equals. Current [A, B, C] with new [C, D, A] gives [A, C,
     * D]. A null argument changes nothing.
     */
    public void updateGifts(List<GiftItem> gifts) {
        if (null == gifts) {
            return;
        }

        List<GiftItem> removes = new ArrayList<GiftItem>();
        for (GiftItem origin : this.gifts) {
            if (gifts.contains(origin)) {
                continue;
            }
            removes.add(origin);
        }
        this.gifts.removeAll(removes);

        for (GiftItem giftItem : gifts) {
            if (!this.gifts.contains(giftItem)) {
                this.gifts.add(giftItem);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.gifts.size();
    }

    public void setListener(OnGiftSelectedListener listener) {
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.item_life_gift, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final GiftItem gift = gifts.get(position);
        GlideImageLoader.with(context).load(gift.getIcon())
                .apply(new RequestOptions().placeholder(R.mipmap.image_none)).into(viewHolder.image);

        viewHolder.nameText.setText(gift.getName());

        // A price of zero or less hides the coin or diamond icon and shows a fixed text label in
        // place of the number.
        viewHolder.valuesImage.setVisibility(gift.getPrice()>0 ? View.VISIBLE : View.GONE);
        viewHolder.valuesImage.setImageResource(gift.isDiamond() ? R.mipmap.image_diamond_bright : R.mipmap.image_gold_bright);
        viewHolder.valuesText.setText(gift.getPrice()>0 ? ""+gift.getPrice() : "免费");

        viewHolder.frame.setSelected(gift.isSelect());

        // Taps are ignored while no listener is set; otherwise the selection is updated before the
        // listener runs, so the listener sees the new state.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    selectGift(gift);
                    listener.onGiftClick(position, gift);
                }
            }
        });
    }

    /**
     * Matches on id, so several gifts sharing an id are all marked selected.
     */
    public void selectGift(GiftItem item) {
        for (GiftItem gift : gifts) {
            gift.setSelect(item.getId() == gift.getId());
        }
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private FrameLayout frame;
        private ImageView image;
        private TextView nameText;
        private ImageView valuesImage;
        private TextView valuesText;

        public ViewHolder(View view) {
            super(view);

            layout = (LinearLayout) view.findViewById(R.id.item_layout);
            frame = (FrameLayout) view.findViewById(R.id.item_frame);
            image = (ImageView) view.findViewById(R.id.item_image);
            nameText = (TextView) view.findViewById(R.id.item_text);
            valuesImage = (ImageView) view.findViewById(R.id.values_image);
            valuesText = (TextView) view.findViewById(R.id.values_text);
        }
    }

    public interface OnGiftSelectedListener {
        void onGiftClick(int position, GiftItem gift);
    }


    /**
     * Replaces the contents in place; a null argument is ignored rather than clearing the list.
     */
    public void setGifts(List<GiftItem> gifts) {
        if (null == gifts) {
            return;
        }
        List<GiftItem> copy = new ArrayList<GiftItem>(gifts);
        this.gifts.clear();
        this.gifts.addAll(copy);
        notifyDataSetChanged();
    }

    public List<GiftItem> getGifts() {
        return this.gifts;
    }
}
