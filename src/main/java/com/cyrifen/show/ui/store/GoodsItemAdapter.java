/*
 * Shows a list of GoodsItem entries in a RecyclerView, one item_goods_promotion row per entry.
 * replaceData swaps in a whole new list and appendData adds a page to the end. Both set the
 * hasMore flag and call notifyDataSetChanged, and onBindViewHolder reads that flag to show a
 * footer under the last row only. getLastItemId reports the id of the current last entry. Taps on
 * a row go to whatever OnGoodsItemClickListener was set through setOnGoodsItemClickListener.
 */
package com.cyrifen.show.ui.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.GoodsItem;
import com.cyrifen.show.widget.round.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表-适配器
 */
public class GoodsItemAdapter extends RecyclerView.Adapter<GoodsItemAdapter.GoodsItemViewHolder> {

    /**
     * Used only to start Glide image loads in onBindViewHolder.
     */
    private Context context;
    private List<GoodsItem> goodsItems;
    /**
     * May stay null; taps are then ignored.
     */
    GoodsItemAdapter.OnGoodsItemClickListener listener;
    /**
     * Only the last row reads this flag, to show its footer views; it stays false until
     * replaceData or appendData gets a non-empty list.
     */
    boolean hasMore = false;

    /**
     * Starts from an empty ArrayList, so replaceData and appendData can call clear and addAll on
     * it.
     */
    public GoodsItemAdapter(Context context){
        this.context = context;
        goodsItems = new ArrayList<>();
    }

    /**
     * Keeps the caller's list object itself, so replaceData and appendData clear and fill that
     * same list.
     */
    public GoodsItemAdapter(Context context, List<GoodsItem> goodsItems) {
        this.context = context;
        this.goodsItems = goodsItems;
    }

    public void setOnGoodsItemClickListener(GoodsItemAdapter.OnGoodsItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Returns 0 when the list is empty or its last entry is null, otherwise that entry's id; for
     * entries with ids 5 and 9 it returns 9.
     */
    public int getLastItemId(){
        if(goodsItems.size() > 0 ){
            if(goodsItems.get(goodsItems.size() - 1) == null) return 0;
            else return goodsItems.get(goodsItems.size() - 1).getId();
        }else return 0;
    }

    public List<GoodsItem> getData(){
        // On null this hands back a new empty list, which has no link to the adapter.
        return goodsItems == null ? new ArrayList<>() : goodsItems;
    }

    /**
     * A null or empty list is ignored, leaving the old rows and hasMore as they were. Otherwise
     * hasMore compares the full list size with total: 20 entries with total 45 gives true, and 45
     * of 45 gives false.
     */
    public void replaceData(List<GoodsItem> goodsItems, int total){
        if(goodsItems != null && goodsItems.size() > 0){
            this.goodsItems.clear();
            this.goodsItems.addAll(goodsItems);
            hasMore = this.goodsItems.size() < total;
            notifyDataSetChanged();
        }
    }
    /**
     * A null or empty page is ignored; the current rows stay and nothing is redrawn.
     */
    public void appendData(List<GoodsItem> goodsItems, int total){
        if(goodsItems != null && goodsItems.size() > 0){
            this.goodsItems.addAll(goodsItems);
            hasMore = goodsItems.size() < total;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public GoodsItemAdapter.GoodsItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attach false takes the parent's layout params without adding the
        // view; RecyclerView attaches the row itself.
        return new GoodsItemAdapter.GoodsItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_promotion, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsItemAdapter.GoodsItemViewHolder holder, int position) {
        // The position must lie within the list, so the list must not shrink without a notify
        // call.
        GoodsItem goodsItem = goodsItems.get(position);
        // Shows the banner placeholder until the cover arrives, and caches the decoded image on
        // disk with DiskCacheStrategy.RESOURCE.
        GlideImageLoader.with(context)
                .load(goodsItem.getCover())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_banners))
                .into(holder.itemImage);
        holder.discountText.setVisibility(View.VISIBLE); /** 折扣固定 */
        holder.titleText.setText(goodsItem.getName());
        holder.describeText.setText(goodsItem.getRemark());
        // A purchased item hides the price icon and empties the price text, and possessedImage is
        // shown in their place.
        holder.saleImage.setVisibility(goodsItem.isPurchased() ? View.GONE : View.VISIBLE);
        // Pay mode "money" selects the diamond icon. Any other value, null included, selects the
        // gold icon.
        holder.saleImage.setImageResource("money".equals(goodsItem.getPay_mode()) ? R.mipmap.image_diamond_bright : R.mipmap.image_gold_bright);
        holder.saleText.setText(goodsItem.isPurchased() ? "" : goodsItem.getSale_price() + "");
        // The second price row appears only for an item that is discounted and not yet purchased.
        holder.priceLayout.setVisibility(!goodsItem.isPurchased() && goodsItem.isDiscount() ? View.VISIBLE : View.GONE);
        if(goodsItem.isDiscount()) holder.priceText.setText((goodsItem.getPrice()) + "");
        holder.possessedImage.setVisibility(goodsItem.isPurchased() ? View.VISIBLE : View.GONE);
        // The footer text and the spacer under it show only on the last row while hasMore is true;
        // with 20 rows, only position 19 shows them.
        holder.footerText.setVisibility(hasMore && position == goodsItems.size() - 1 ? View.VISIBLE : View.GONE);
        holder.footerBottomView.setVisibility(hasMore && position == goodsItems.size() - 1 ? View.VISIBLE : View.GONE);
        // A new listener is made on every bind and holds this position's item, so a recycled
        // holder reports the item it now shows.
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the tap happens, so a listener set after binding
                // still gets the tap.
                if(listener != null) listener.onGoodsItemClick(goodsItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsItems.size();
    }

    /**
     * Looks up every child view once when the row is inflated, so binding does not call
     * findViewById again.
     */
    public static class GoodsItemViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout frameLayout;
        private RoundedImageView itemImage;
        private TextView discountText;
        private TextView titleText;
        private TextView describeText;
        private ImageView saleImage;
        private TextView saleText;
        private RelativeLayout priceLayout;
        private TextView priceText;
        private TextView menuDetailText;
        private ImageView possessedImage;
        private TextView footerText;
        private View footerBottomView;
        public GoodsItemViewHolder(View view){
            super(view);
            frameLayout = view.findViewById(R.id.item_frame);
            itemImage = view.findViewById(R.id.item_image);
            discountText = view.findViewById(R.id.discount_text);
            titleText = view.findViewById(R.id.title_text);
            describeText = view.findViewById(R.id.describe_text);
            saleImage = view.findViewById(R.id.sale_image);
            saleText = view.findViewById(R.id.sale_text);
            priceLayout = view.findViewById(R.id.price_layout);
            priceText = view.findViewById(R.id.price_text);
            menuDetailText = view.findViewById(R.id.menu_detail_text);
            possessedImage = view.findViewById(R.id.possessed_image);
            footerText = view.findViewById(R.id.footer_text);
            footerBottomView = view.findViewById(R.id.footer_bottom_view);
        }
    }

    /**
     * Receives the GoodsItem bound to the row that was tapped.
     */
    public interface OnGoodsItemClickListener{
        void onGoodsItemClick(GoodsItem goodsItem);
    }

}
