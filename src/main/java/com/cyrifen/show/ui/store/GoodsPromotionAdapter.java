/*
 * Feeds a RecyclerView with one row per GoodsItem from item_goods_promotion, filling each row from
 * the item's purchase, discount and pay-mode state and forwarding taps on the detail text to the
 * registered OnGoodsItemClickListener. refreshData replaces the list contents and loadMore
 * appends, each followed by notifyDataSetChanged so all visible rows rebind. With the two-argument
 * constructor the adapter works on the caller's own list.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.GoodsItem;

import java.util.ArrayList;
import java.util.List;

public class GoodsPromotionAdapter extends RecyclerView.Adapter<GoodsPromotionAdapter.ViewHolder> {
    private Context context;
    /**
     * With the two-argument constructor this is the caller's list itself, so refreshData and
     * loadMore change that list too.
     */
    private List<GoodsItem> goodsItems;
    boolean hasMoreData = false;
    OnGoodsItemClickListener listener;

    public void setOnGoodsItemClickListener(OnGoodsItemClickListener listener) {
        this.listener = listener;
    }

    //定义每个Item的点击事件接口
    public interface OnGoodsItemClickListener {
        void onItemClick(GoodsItem item);//你自己定的item里面的数据类型
    }

    public GoodsPromotionAdapter(Context context) {
        this.context = context;
        this.goodsItems = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final GoodsItem item = goodsItems.get(position);
        GlideImageLoader.with(context).load(item.getCover())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.mipmap.image_placeholder_banners)
                ).into(holder.coverImage);
        holder.discountText.setVisibility(View.VISIBLE);
        holder.titleText.setText(item.getName());
        holder.describeText.setText(item.getRemark());
        // Purchased items hide the currency icon; otherwise a diamond icon shows for pay mode
        // "money" and a gold one for any other mode, null included, since equals is called on the
        // literal.
        holder.saleImage.setVisibility(item.isPurchased() ? View.GONE : View.VISIBLE);
        holder.saleImage.setImageResource("money".equals(item.getPay_mode()) ? R.mipmap.image_diamond_bright : R.mipmap.image_gold_bright);
        // Appending "" turns the value into text: a purchased item shows an empty string, any
        // other shows its sale price.
        holder.saleText.setText((item.isPurchased() ? "" : item.getSale_price()) + "");
        // Shown only when the item is unpurchased and discounted; purchased=true hides it whatever
        // the discount flag.
        holder.priceLayout.setVisibility(item.isPurchased() || !item.isDiscount() ? View.GONE : View.VISIBLE);
        if (item.isDiscount()) {
            holder.priceText.setText(item.getPrice() + "");
        }
        holder.boughtFrame.setVisibility(item.isPurchased() ? View.VISIBLE : View.GONE);
        // A fresh listener is attached on each bind, capturing this position's item, so a recycled
        // row reports the item it now shows; a null listener at click time makes the tap do
        // nothing.
        holder.menuDetailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_promotion, parent, false));
    }

    @Override
    public int getItemCount() {
        return goodsItems.size();
    }

    public GoodsPromotionAdapter(Context context, List<GoodsItem> goodsItems) {
        this.context = context;
        this.goodsItems = goodsItems;
    }

    /**
     * Returns 0 both for an empty list and for a null last element, so callers cannot tell those
     * cases apart from an id of 0.
     */
    public int getLastItemId() {
        if (goodsItems.size() > 0) {
            if (goodsItems.get(goodsItems.size() - 1) != null) {
                return goodsItems.get(goodsItems.size() - 1).getId();
            } else {
                return 0;
            }
        }
        return 0;
    }

    public void refreshData(List<GoodsItem> goodsItems, int totalNum) {
        // Null or empty input is ignored: the current rows stay and nothing is notified.
        if (goodsItems != null && goodsItems.size() > 0) {
            this.goodsItems.clear();
            this.goodsItems.addAll(goodsItems);
            // True while fewer rows are held than totalNum; e.g. 20 rows with totalNum 45 gives
            // true, and 45 with 45 gives false.
            this.hasMoreData = this.goodsItems.size() < totalNum && true;
            notifyDataSetChanged();
        }
    }

    public void loadMore(List<GoodsItem> goodsItems, int totalNum) {
        if (goodsItems != null && goodsItems.size() > 0) {
            this.goodsItems.addAll(goodsItems);
            // Compares only the incoming page size with totalNum, so a page of 20 against 45 gives
            // true however many rows were already held.
            this.hasMoreData = goodsItems.size() < totalNum && true;
            notifyDataSetChanged();
        }
    }

    /**
     * Hands out the live list, so edits through it happen without notifyDataSetChanged; a new
     * empty list is returned only when the field is null.
     */
    public List<GoodsItem> getGoodsItems() {
        return goodsItems == null ? new ArrayList<GoodsItem>() : goodsItems;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private TextView discountText;
        private FrameLayout boughtFrame;
        private TextView titleText;
        private TextView describeText;
        private ImageView saleImage;
        private TextView saleText;
        private RelativeLayout priceLayout;
        private TextView priceText;
        private TextView menuDetailText;

        public ViewHolder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.item_image);
            discountText = view.findViewById(R.id.discount_text);
            boughtFrame = view.findViewById(R.id.bought_frame);
            titleText = view.findViewById(R.id.title_text);
            describeText = (TextView) view.findViewById(R.id.describe_text);
            saleImage = (ImageView) view.findViewById(R.id.sale_image);
            saleText = (TextView) view.findViewById(R.id.sale_text);
            priceLayout = (RelativeLayout) view.findViewById(R.id.price_layout);
            priceText = (TextView) view.findViewById(R.id.price_text);
            menuDetailText = (TextView) view.findViewById(R.id.menu_detail_text);

        }
    }
}
