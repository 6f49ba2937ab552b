/*
 * Lists StoreItem rows in a RecyclerView with one row layout, binding cover, name, remark, price
 * and an owned badge. refreshData and appendData replace or extend the list and record whether
 * more items remain. That flag shows a footer under the last row only. Taps go through
 * OnStoreItemClickListener, while getLastStoreId and getStoreItems expose the loaded data.
 */
package com.cyrifen.show.ui.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.StoreItem;
import com.cyrifen.show.widget.round.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

//类别 其它商品控件
public class GoodsOtherAdapter extends RecyclerView.Adapter<GoodsOtherAdapter.GoodsOtherViewHolder> {
    public interface OnStoreItemClickListener {
        void onStoreItemClick(StoreItem item);
    }

    private Context context;
    /**
     * The list passed to the first constructor is used in place, not copied.
     */
    private List<StoreItem> storeList;//其它商品列表
    /**
     * Starts false, so no footer shows until refreshData or appendData reports that more items
     * remain.
     */
    boolean hasMore = false;//是否还有更多数据
    /**
     * Null until setOnItemClickListener is called; taps are ignored meanwhile.
     */
    OnStoreItemClickListener onItemClickListener;

    public GoodsOtherAdapter(Context context, List<StoreItem> storeList) {
        this.context = context;
        this.storeList = storeList;
    }

    /**
     * Starts with its own empty list, to be filled later through refreshData or appendData.
     */
    public GoodsOtherAdapter(Context context) {
        this.context = context;
        this.storeList = new ArrayList<>();
    }

    //暴露接口
    public void setOnItemClickListener(OnStoreItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //刷新数据
    public void refreshData(List<StoreItem> refreshList, int allItemCount) {
        // Null or empty input keeps the current rows. For example, with 10 items and allItemCount
        // 25, hasMore becomes true and the footer appears under the row at position 9.
        if (refreshList != null && refreshList.size() > 0) {
            storeList.clear();
            storeList.addAll(refreshList);
            hasMore = storeList.size() < allItemCount;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return storeList.size();
    }

    @Override
    public void onBindViewHolder(GoodsOtherViewHolder holder, int position) {
        final StoreItem item = storeList.get(position);
        GlideImageLoader.with(context).load(item.getCover())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_banners))
                .into(holder.itemImage);
        holder.titleText.setText(item.getName());
        holder.describeText.setText(item.getRemark());
        // As in the category cells, prefixing "" keeps the price from being read as a string
        // resource id.
        holder.saleText.setText("" + item.getPrice());
        holder.possessedImage.setVisibility(item.isPurchased() ? View.VISIBLE : View.GONE);
        // The footer and its bottom spacer show only under the last row while hasMore is true.
        // notifyDataSetChanged rebinds every row, so after an append the previous last row loses
        // its footer.
        holder.footerText.setVisibility(hasMore && position == storeList.size() - 1 ? View.VISIBLE : View.GONE);
        holder.footerBottomView.setVisibility(hasMore && position == storeList.size() - 1 ? View.VISIBLE : View.GONE);
        // Replaced on every bind, so a recycled row reports the item it now shows.
        holder.itemFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onStoreItemClick(item);
                }
            }
        });
    }

    @Override
    public GoodsOtherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsOtherViewHolder((LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_goods_other, parent, false)));
    }

    //最后一条数据的id
    public int getLastStoreId() {
        // Returns 0 when the list is empty or when its last entry is null.
        if (storeList.size() > 0 && storeList.get(storeList.size() - 1) != null) {
            return storeList.get(storeList.size() - 1).getId();
        }
        return 0;
    }

    //追加数据
    public void appendData(List<StoreItem> appendList, int allItemCount) {
        // Null or empty batches are ignored. hasMore compares this batch's size, not the total
        // loaded, with allItemCount.
        if (appendList != null && appendList.size() > 0) {
            storeList.addAll(appendList);
            hasMore = appendList.size() < allItemCount;
            notifyDataSetChanged();
        }
    }

    //获取所有的其它商品
    public List<StoreItem> getStoreItems() {
        // Returns the live list, not a copy.
        return (storeList == null) ? new ArrayList<StoreItem>() : storeList;
    }

    /**
     * Caches the row views; the casts require item_goods_other to use these widget types for these
     * ids.
     */
    public static class GoodsOtherViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout itemFrame;
        private RoundedImageView itemImage;
        private TextView titleText;
        private TextView describeText;
        private ImageView saleImage;
        private TextView saleText;
        private ImageView possessedImage;//已拥有
        private TextView footerText;
        private View footerBottomView;

        public GoodsOtherViewHolder(View view) {
            super(view);
            itemFrame = (FrameLayout) view.findViewById(R.id.item_frame);
            itemImage = (RoundedImageView) view.findViewById(R.id.item_image);
            titleText = (TextView) view.findViewById(R.id.title_text);
            describeText = (TextView) view.findViewById(R.id.describe_text);
            saleImage = (ImageView) view.findViewById(R.id.sale_image);
            saleText = (TextView) view.findViewById(R.id.sale_text);
            possessedImage = (ImageView) view.findViewById(R.id.possessed_image);
            footerText = (TextView) view.findViewById(R.id.footer_text);
            footerBottomView = view.findViewById(R.id.footer_bottom_view);
        }
    }
}
