/*
 * Shows LuckyBag entries in a RecyclerView using item_lucky_bag rows. Its data handling matches
 * the goods adapter: replaceData replaces the list, appendData adds to it, and each sets hasMore
 * for the footer on the last row. Each row displays a cover, a title and a price whose icon and
 * amount depend on the pay mode. Each row has two tap targets, which report to onItemClick and
 * onMoreClick of the listener.
 */
package com.cyrifen.show.ui.store;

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
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.LuckyBag;
import com.cyrifen.show.widget.round.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 幸运福袋-适配器
 */
public class LuckyBagAdapter extends RecyclerView.Adapter<LuckyBagAdapter.LuckyBagViewHolder> {

    private Context context;
    private List<LuckyBag> luckyBags;
    /**
     * May stay null; both tap targets then do nothing.
     */
    OnLuckyBagClickListener listener;
    /**
     * Only the last row reads this flag, to decide whether its footer and spacer are shown.
     */
    boolean hasMore = false;
    public LuckyBagAdapter(Context context){
        this.context = context;
        luckyBags = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, so later clear and addAll calls change that same list.
     */
    public LuckyBagAdapter(Context context, List<LuckyBag> luckyBags) {
        this.context = context;
        this.luckyBags = luckyBags;
    }

    public void setOnLuckyBagClickListener(OnLuckyBagClickListener listener){
        this.listener = listener;
    }

    /**
     * Returns 0 for an empty list or a null last entry; for entries with ids 3, 7 and 12 it
     * returns 12.
     */
    public int getLastItemId(){
        if(luckyBags.size() > 0){
            if(luckyBags.get(luckyBags.size() - 1) == null) return 0;
            else return luckyBags.get(luckyBags.size() - 1).getId();
        }else return 0;
    }

    public List<LuckyBag> getData(){
        return luckyBags == null ? new ArrayList<>() : luckyBags;
    }

    /**
     * A null or empty list is ignored. Otherwise, for example, 10 entries with total 30 give
     * hasMore true.
     */
    public void replaceData(List<LuckyBag> luckyBags, int total){
        if(luckyBags != null && luckyBags.size() > 0){
            this.luckyBags.clear();
            this.luckyBags.addAll(luckyBags);
            hasMore = this.luckyBags.size() < total;
            notifyDataSetChanged();
        }
    }
    /**
     * A null or empty page changes nothing and triggers no redraw.
     */
    public void appendData(List<LuckyBag> luckyBags, int total){
        if(luckyBags != null && luckyBags.size() > 0){
            this.luckyBags.addAll(luckyBags);
            hasMore = luckyBags.size() < total;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public LuckyBagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LuckyBagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lucky_bag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LuckyBagViewHolder holder, int position) {
        // The position must lie inside the list, which holds only while every change is followed
        // by a notify call.
        LuckyBag luckyBag = luckyBags.get(position);
        GlideImageLoader.with(context)
                .load(luckyBag.getCover_url())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_banners))
                .into(holder.itemImage);
        holder.titleText.setText(luckyBag.getTitle());
        // Pay mode "money" selects the diamond icon; any other value, null included, selects gold.
        holder.priceImage.setImageResource("money".equals(luckyBag.getPay_mode())  ? R.mipmap.image_diamond_bright : R.mipmap.image_gold_bright);
        // The amount shown follows the same test: money for the "money" mode, otherwise coin. For
        // example, a coin-mode bag with coin 50 shows "50".
        holder.priceText.setText("money".equals(luckyBag.getPay_mode()) ? luckyBag.getMoney() + "" : luckyBag.getCoin() + "");
        // Only the final row, and only while hasMore is true, shows the footer; for example, with
        // 10 rows that is position 9.
        holder.footerText.setVisibility(hasMore && position == luckyBags.size() - 1 ? View.VISIBLE : View.GONE);
        holder.footerBottomView.setVisibility(hasMore && position == luckyBags.size() - 1 ? View.VISIBLE : View.GONE);
        // Taps on the "more" area go to onMoreClick. Each listener holds the bag bound at this
        // position, so recycled holders report the right bag.
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) listener.onMoreClick(luckyBag);
            }
        });
        // Taps on the row itself go to onItemClick, which is separate from the "more" area.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) listener.onItemClick(luckyBag);
            }
        });
    }

    @Override
    public int getItemCount() {
        return luckyBags.size();
    }

    /**
     * Looks up the row's child views once at inflation so that binding only sets their contents.
     */
    public static class LuckyBagViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout itemLayout;
        private RoundedImageView itemImage;
        private TextView titleText;
        private ImageView priceImage;
        private TextView priceText;
        private TextView menuExtractionText;
        private LinearLayout moreLayout;
        private TextView footerText;
        private View footerBottomView;

        public LuckyBagViewHolder(View view){
            super(view);
            itemLayout = view.findViewById(R.id.item_layout);
            itemImage = view.findViewById(R.id.item_image);
            titleText = view.findViewById(R.id.title_text);
            priceImage = view.findViewById(R.id.price_image);
            priceText = view.findViewById(R.id.price_text);
            menuExtractionText = view.findViewById(R.id.menu_extraction_text);
            moreLayout = view.findViewById(R.id.more_layout);
            footerText = view.findViewById(R.id.footer_text);
            footerBottomView = view.findViewById(R.id.footer_bottom_view);
        }
    }

    /**
     * A single listener has two callbacks, one for each tap target in the row.
     */
    public interface OnLuckyBagClickListener{
        void onMoreClick(LuckyBag luckyBag);
        void onItemClick(LuckyBag luckyBag);
    }
}
